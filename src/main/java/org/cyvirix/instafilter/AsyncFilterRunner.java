package org.cyvirix.instafilter;

import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;

/**
 * Runs a filter on a worker thread. The listener gets a new bitmap, on that thread, so the caller
 * may recycle src once it has the result.
 */
public class AsyncFilterRunner {

    public static void asyncFilter(final Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.postFiltered(filter.apply(src));
            }
        }).start();
    }
}
