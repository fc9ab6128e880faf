/*
 * setDataItem first cancels the cell's earlier load, then shows the cached thumbnail or clears the
 * image. On a cache miss it submits a decode job to the shared pool. The job waits while the
 * static pause flag is set, decodes the URI with power-of-two subsampling, caches the result under
 * the URI string and posts it to the main thread, where show picks the view that gets it. Because
 * the pause flag is static, pauseLoad and resumeLoad on any cell affect the pending jobs of every
 * cell.
 */
package org.cyvirix.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.sysphotoselector.R;

/**
 * A square cell of the photo grid: the picture's thumbnail (imgView), decoded off the main thread,
 * and the selected mark over it (imgSelectView). All cells share one loader, which scrolling pauses.
 */
public class PhotoItemView extends FrameLayout {
    /**
     * Two worker threads shared by all cells; further jobs wait in the pool's queue.
     */
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Object pauseLock = new Object();
    /**
     * Guarded by pauseLock: worker jobs read it, and pauseLoad and resumeLoad write it.
     */
    private static boolean paused;
    /**
     * Holds up to an eighth of the heap limit, counted in bitmap bytes: a 256 MB limit allows 32
     * MB of thumbnails.
     */
    private static final LruCache<String, Bitmap> thumbs =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    protected final ImageView imgView;
    protected final ImageView imgSelectView;
    /**
     * Bitmaps are handed to views only through this main-thread handler, since worker threads must
     * not touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private GridView gridView;
    private ImageMediaItem item;
    private Future<?> task;

    public PhotoItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_photo_item, this, true);
        imgView = (ImageView) findViewById(R.id.imgView);
        imgSelectView = (ImageView) findViewById(R.id.imgSelectView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec for both sides, so the cell is as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /** The loaded thumbnail then goes to the grid's view tagged "GridViewImageView"+id. */
    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /** Shows the item's thumbnail, decoded to about width x height. */
    public void setDataItem(final ImageMediaItem it, final int width, final int height) {
        // Cancelling first stops a job for this cell's previous item that is still queued or
        // waiting on the pause lock.
        cancelLoad();
        item = it;
        final String key = it.getUri().toString();
        Bitmap cached = thumbs.get(key);
        // On a miss this sets null, which clears the previous item's picture while the new one
        // loads.
        imgView.setImageBitmap(cached);
        if (cached != null) return;
        final Context context = getContext().getApplicationContext();
        // Written as a Callable that returns null, so wait() and decode may throw checked
        // exceptions.
        task = loader.submit(() -> {
            synchronized (pauseLock) {
                while (paused) pauseLock.wait();
            }
            // The sizes are kept at 1 or more; with a target of 0 the subsampling loop's test
            // would stay true and never end.
            final Bitmap bmp = decode(context, it.getUri(), Math.max(width, 1), Math.max(height, 1));
            // If a picture cannot be decoded it is neither cached nor shown.
            if (bmp != null) {
                thumbs.put(key, bmp);
                main.post(() -> show(it, bmp));
            }
            return null;
        });
    }

    private void show(ImageMediaItem it, Bitmap bmp) {
        // With a grid set, the target is found by tag, so the bitmap reaches whichever cell now
        // shows the item, or none if it has scrolled away. Without a grid, the bitmap is applied
        // only if this cell still holds the very same item object.
        ImageView view = gridView != null ? (ImageView) gridView.findViewWithTag("GridViewImageView" + it.getId())
                : it == item ? imgView : null;
        if (view != null) view.setImageBitmap(bmp);
    }

    /**
     * Works in two passes, first reading only the dimensions, then decoding subsampled; the stream
     * is reopened because the first pass has consumed it.
     */
    private static Bitmap decode(Context context, Uri uri, int width, int height) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        // Doubles the sample size while one more halving still meets both targets: 4000x3000 for
        // 360x360 stops at 8, decoding about 500x375.
        while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) {
            o.inSampleSize *= 2;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    public void cancelLoad() {
        // Interrupts the job if it is already running.
        if (task != null) task.cancel(true);
        task = null;
    }

    /** Pauses every cell's loading until resumeLoad. */
    public void pauseLoad() {
        // The flag is static, so pausing through any cell pauses loading for all cells.
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resumeLoad() {
        synchronized (pauseLock) {
            paused = false;
            // notifyAll wakes every job that is waiting, not just one.
            pauseLock.notifyAll();
        }
    }
}
