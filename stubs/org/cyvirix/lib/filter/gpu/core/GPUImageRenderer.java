/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: keeps the rotation, flips and background colour, turns the picture as the
 * rotation and flips say (a plain Matrix: rotate clockwise, then mirror), and keeps the size of
 * the picture as GPUImageView shows it.
 */
package org.cyvirix.lib.filter.gpu.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import org.cyvirix.lib.filter.gpu.util.Rotation;

public class GPUImageRenderer {
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private float[] bgColors;
    private int imageWidth;
    private int imageHeight;

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setGpuBgColors(float r, float g, float b, float a) {
        bgColors = new float[]{r, g, b, a};
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public int getmImageWidth() {
        return imageWidth;
    }

    public int getmImageHeight() {
        return imageHeight;
    }

    /** The picture turned: a new bitmap, or the picture itself when nothing turns it. */
    public Bitmap turn(Bitmap src) {
        if (rotation == Rotation.NORMAL && !flipHorizontal && !flipVertical) {
            return src;
        }
        Matrix m = new Matrix();
        m.postRotate(90 * rotation.ordinal());
        m.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        RectF r = new RectF(0, 0, src.getWidth(), src.getHeight());
        m.mapRect(r);
        m.postTranslate(-r.left, -r.top);
        Bitmap out = Bitmap.createBitmap(Math.round(r.width()), Math.round(r.height()), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
