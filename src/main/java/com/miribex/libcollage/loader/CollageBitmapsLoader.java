package com.miribex.libcollage.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtil;

/**
 * Decodes the collage's pictures off the UI thread, each at most maxSize px on its longer side, and
 * hands them in order to the listener on the UI thread. A picture that can't be read is left out.
 */
public class CollageBitmapsLoader {

    public interface OnLoadListener {
        void onLoadStart();

        void onLoadFinish(List<Bitmap> bitmaps);

        void onLoadFail();
    }

    public static void loadBitmaps(final Context context, final List<Uri> uris, final int maxSize, final OnLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                boolean failed = false;
                try {
                    for (Uri uri : uris) {
                        Bitmap bitmap = BitmapUtil.decodeUri(context, uri, maxSize);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    failed = true;
                }
                final boolean fail = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fail) {
                            listener.onLoadFail();
                        } else {
                            listener.onLoadFinish(bitmaps);
                        }
                    }
                });
            }
        }).start();
    }
}
