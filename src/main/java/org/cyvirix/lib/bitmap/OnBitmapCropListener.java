/*
 * Receives AsyncBitmapCropper's result on the main thread; null means failure.
 */
package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {
    void onBitmapCropFinish(Bitmap bitmap);
}
