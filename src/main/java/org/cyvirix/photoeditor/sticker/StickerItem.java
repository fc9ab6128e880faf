/*
 * Keeps the sticker's source bitmap and shows either it or a tinted copy made from it. Each
 * recolour starts again from the source, never from an earlier tint, and release frees both.
 */
package org.cyvirix.photoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.cyvirix.lib.sticker.core.BitmapSticker;

/**
 * A sticker on the photo editor's sticker layer. setColor recolours it: every pixel keeps its
 * alpha and takes the colour, as text does.
 */
public class StickerItem extends BitmapSticker {
    private final Bitmap original;

    public StickerItem(Context context, int canvasWidth, Bitmap bitmap) {
        super(canvasWidth);
        original = bitmap;
        setBitmap(bitmap);
    }

    public void setColor(int color) {
        // Each call makes a fresh bitmap the size of the original; the original itself is never
        // drawn on.
        Bitmap colored = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(colored).drawBitmap(original, 0, 0, paint);
        Bitmap old = getBitmap();
        setBitmap(colored);
        // Frees the tint being replaced, but never the original, which later tints still read.
        if (old != original) {
            old.recycle();
        }
    }

    public void release() {
        if (getBitmap() != original) {
            getBitmap().recycle();
        }
        original.recycle();
    }
}
