package org.cyvirix.lib.text.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts that text can be written in, in a fixed order: the device's own families, as no font
 * files ship with the app.
 */
public class FontManager {
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    public FontManager(Context context) {
    }

    public int getCount() {
        return FONTS.length;
    }

    public FontRes getRes(int index) {
        return new FontRes(FONTS[index]);
    }
}
