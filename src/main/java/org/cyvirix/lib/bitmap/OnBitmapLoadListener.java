/*
 * AsyncBitmapLoader calls it on the main thread, with null when decoding failed.
 */
package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);
}
