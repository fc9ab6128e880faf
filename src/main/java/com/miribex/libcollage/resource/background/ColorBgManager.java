/*
 * Builds one colour resource per entry of COLORS, in array order, named "color" plus its index.
 * Index i of getRes therefore carries COLORS[i]; for example, index 2 is named "color2" with value
 * COLORS[2].
 */
package com.miribex.libcollage.resource.background;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;

/** The plain colour backgrounds of the collage. */
public class ColorBgManager {
    /**
     * ARGB ints with alpha FF, so every background is opaque.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    private final List<ColorRes> colors = new ArrayList<ColorRes>();

    public ColorBgManager() {
        for (int i = 0; i < COLORS.length; i++) {
            ColorRes res = new ColorRes();
            res.setName("color" + i);
            res.setColorValue(COLORS[i]);
            colors.add(res);
        }
    }

    public int getCount() {
        return colors.size();
    }

    /**
     * Index must lie in 0 to getCount()-1, otherwise ArrayList.get throws.
     */
    public WBRes getRes(int index) {
        return colors.get(index);
    }
}
