/*
 * Draws its bitmap at (0,0) in its own coordinates, so the Sticker matrix applied by the canvas
 * does all the placing, scaling and turning. Its width and height come from the bitmap, and are 0
 * without one. A null or recycled bitmap draws nothing.
 */
package org.cyvirix.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A sticker that shows one bitmap at the bitmap's size. */
public class BitmapSticker extends Sticker {
    /**
     * One paint shared by every instance; bitmap filtering smooths the picture when the sticker's
     * matrix scales or rotates it.
     */
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public BitmapSticker(int canvasWidth) {
        super(canvasWidth);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, PAINT);
        }
    }
}
