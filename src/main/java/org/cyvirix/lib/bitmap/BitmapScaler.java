/*
 * Scales with filtering, since Bitmap.createScaledBitmap gets filter set to true.
 */
package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

/** BitmapUtil.scaleBitmap under this name. */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return BitmapUtil.scaleBitmap(bitmap, width, height);
    }
}
