/*
 * WBRes.getAsyncIconBitmap calls this on the main thread; the bitmap may be null.
 */
package org.cyvirix.lib.resource;

import android.graphics.Bitmap;

public interface OnIconLoadListener {
    void onIconLoaded(Bitmap bitmap);
}
