package meltavik.best.libfreecollage.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtil;

/**
 * Loads the collage's pictures off the UI thread, each at most cropSize px on its longer side, and
 * hands on those that could be read, in the order of the uris; the uris of the others are taken out
 * of the list given.
 */
public class CollageBitmapCrop {

    public interface OnBitmapCropListener {
        void onBitmapCriopFaile();

        void onBitmapCropStart();

        void onBitmapCropSuccess(List<Bitmap> bitmaps);
    }

    public static void cropImages(final Context context, final List<Uri> uris, final int cropSize,
                                  final OnBitmapCropListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onBitmapCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                final List<Uri> unread = new ArrayList<Uri>();
                try {
                    for (Uri uri : uris) {
                        Bitmap bmp = BitmapUtil.decodeUri(context, uri, cropSize);
                        if (bmp != null) {
                            bitmaps.add(bmp);
                        } else {
                            unread.add(uri);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBitmapCriopFaile();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        uris.removeAll(unread);
                        listener.onBitmapCropSuccess(bitmaps);
                    }
                });
            }
        }).start();
    }
}
