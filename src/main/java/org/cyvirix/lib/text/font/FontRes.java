/*
 * Wraps one fixed Typeface; getTypeface ignores its context and returns that same object every
 * time.
 */
package org.cyvirix.lib.text.font;

import android.content.Context;
import android.graphics.Typeface;

/** One entry of FontManager. */
public class FontRes {
    private final Typeface typeface;

    public FontRes(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface(Context context) {
        return typeface;
    }
}
