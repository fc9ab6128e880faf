/*
 * Forwards a load request unchanged to CollageBitmapsLoader.loadBitmaps. It relays that loader's
 * three listener calls one-to-one to a LoadCallback: onLoadStart to onStart, onLoadFinish to
 * onLoaded, onLoadFail to onError.
 */
package com.miribex.libcollage.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/** CollageBitmapsLoader under the names of the libcollage screen. */
public class BitmapLoader {

    public interface LoadCallback {
        void onStart();

        void onLoaded(List<Bitmap> bitmaps);

        void onError();
    }

    /**
     * The callback is final because the anonymous listener below calls it.
     */
    public static void load(Context context, List<Uri> uris, int maxSize, final LoadCallback callback) {
        CollageBitmapsLoader.loadBitmaps(context, uris, maxSize, new CollageBitmapsLoader.OnLoadListener() {
            @Override
            public void onLoadStart() {
                callback.onStart();
            }

            @Override
            public void onLoadFinish(List<Bitmap> bitmaps) {
                // The loader's own list reference is handed on as is.
                callback.onLoaded(bitmaps);
            }

            @Override
            public void onLoadFail() {
                callback.onError();
            }
        });
    }
}
