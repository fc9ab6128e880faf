package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

public class BitmapSizeUtil {

    /** A copy of the given width with the aspect kept; the bitmap itself when it is that wide. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return BitmapUtil.scaleBitmap(bitmap, width, height);
    }
}
