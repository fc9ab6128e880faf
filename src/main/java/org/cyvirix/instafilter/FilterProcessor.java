package org.cyvirix.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.cyvirix.lib.filter.gpu.GPUFilterFactory;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;

/**
 * Filters a bitmap with a preset off the main thread and hands the new bitmap to the listener on
 * the main thread.
 */
public class FilterProcessor {

    public static void filterAsync(Context context, Bitmap src, GPUFilterType type, final OnPostFilteredListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncFilterRunner.asyncFilter(src, GPUFilterFactory.createFilterForType(context, type), new OnPostFilteredListener() {
            @Override
            public void postFiltered(final Bitmap filtered) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.postFiltered(filtered);
                    }
                });
            }
        });
    }
}
