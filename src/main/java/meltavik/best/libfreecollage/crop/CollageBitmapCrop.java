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
 * hands them on in the order of the uris (null where one cannot be read; an empty list when none
 * can).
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
                boolean any = false;
                try {
                    for (Uri uri : uris) {
                        Bitmap bmp = BitmapUtil.decodeUri(context, uri, cropSize);
                        any |= bmp != null;
                        bitmaps.add(bmp);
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
                if (!any) {
                    bitmaps.clear();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapCropSuccess(bitmaps);
                    }
                });
            }
        }).start();
    }
}
