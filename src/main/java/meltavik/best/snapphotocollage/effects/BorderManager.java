/*
 * Builds a fixed list of ten border entries, all BorderItems read from the assets, which getRes
 * hands out by index. Index 0 is "b00", 1 to 5 are the shadow, feather and three overlay entries,
 * and 6 to 9 are the frames b01 to b04.
 */
package meltavik.best.snapphotocollage.effects;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;
import org.cyvirix.photoeditor.resource.BorderItem;

/**
 * The square editor's borders: none, the effects the square draws itself (shadow, feather, three
 * overlays) and picture frames stretched over the photo.
 */
public class BorderManager implements WBManager {
    private final List<WBRes> resources = new ArrayList<WBRes>();
    private final Context context;

    public BorderManager(Context context) {
        this.context = context;
        // Every entry up to the loop passes a null image file name; only the frames below name a
        // picture.
        add("b00", "None", "frame/icon_none.png", null);
        add("border_shadow", "Shadow", "frame/icon_shadow.png", null);
        add("border_feather", "Feather", "frame/icon_feather.png", null);
        add("border_overlay1", "Overlay 1", "frame/icon_overlay1.png", null);
        add("border_overlay2", "Overlay 2", "frame/icon_overlay2.png", null);
        add("border_overlay3", "Overlay 3", "frame/icon_overlay3.png", null);
        for (int i = 1; i <= 4; i++) {
            // For i = 3 this gives the name "b03", the icon "frame/icon_b03.png" and the picture
            // "frame/b03.png".
            add("b0" + i, "Frame " + i, "frame/icon_b0" + i + ".png", "frame/b0" + i + ".png");
        }
    }

    private void add(String name, String showText, String icon, String image) {
        BorderItem item = new BorderItem();
        item.setContext(context);
        item.setName(name);
        item.setShowText(showText);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setIconFileName(icon);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setImageFileName(image);
        // Each entry gets the IMAGE border type and asset locations, the effect entries included.
        item.setBorderType(WBBorderRes.BorderType.IMAGE);
        resources.add(item);
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public WBRes getRes(int i) {
        return resources.get(i);
    }
}
