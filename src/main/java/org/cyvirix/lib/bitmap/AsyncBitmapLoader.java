/*
 * Each call starts its own thread for BitmapUtil.decodeUri, and the result comes back through a
 * main-looper Handler; calls are neither queued nor cancelled.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Decodes a picture off the UI thread and hands it (null on failure) to the listener on it. */
public class AsyncBitmapLoader {

    public static void load(final Context context, final Uri uri, final int maxSize, final OnBitmapLoadListener listener) {
        // Made before the thread starts and bound to the main looper, so the post works from
        // whatever thread calls load.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded;
                try {
                    decoded = BitmapUtil.decodeUri(context, uri, maxSize);
                } catch (OutOfMemoryError e) {
                    decoded = null;
                }
                final Bitmap bitmap = decoded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(bitmap);
                    }
                });
            }
        }).start();
    }
}
