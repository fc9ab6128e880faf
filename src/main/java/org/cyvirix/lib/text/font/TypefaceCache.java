package org.cyvirix.lib.text.font;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/** The typefaces loaded at start, in FontManager's order, for the text editors. */
public class TypefaceCache {
    private static List<Typeface> typefaces = new ArrayList<Typeface>();

    public static void setTypefaces(List<Typeface> list) {
        typefaces = list;
    }

    public static List<Typeface> getTypefaces() {
        return typefaces;
    }
}
