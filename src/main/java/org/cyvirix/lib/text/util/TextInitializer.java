/*
 * Fills TypefaceCache with one typeface per FontManager entry, in index order, but only while the
 * cache is still empty.
 */
package org.cyvirix.lib.text.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.text.font.FontManager;
import org.cyvirix.lib.text.font.TypefaceCache;

/** Readies the text editors: loads the fonts into TypefaceCache unless the app already did. */
public class TextInitializer {
    public static void init(Context context) {
        // A non-empty cache means an earlier call or the app already set the fonts, so they are
        // kept as they are.
        if (!TypefaceCache.getTypefaces().isEmpty()) {
            return;
        }
        List<Typeface> fonts = new ArrayList<Typeface>();
        FontManager manager = new FontManager(context);
        for (int i = 0; i < manager.getCount(); i++) {
            fonts.add(manager.getRes(i).getTypeface(context));
        }
        // Replaces the cache's list with this new one.
        TypefaceCache.setTypefaces(fonts);
    }
}
