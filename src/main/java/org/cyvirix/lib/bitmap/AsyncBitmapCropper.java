package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** Loads a picked picture at most size px on its longer side, as AsyncBitmapLoader does. */
public class AsyncBitmapCropper {

    public static void cropBitmap(Context context, Uri uri, int size, final OnBitmapCropListener listener) {
        AsyncBitmapLoader.load(context, uri, size, new OnBitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                listener.onBitmapCropFinish(bitmap);
            }
        });
    }
}
