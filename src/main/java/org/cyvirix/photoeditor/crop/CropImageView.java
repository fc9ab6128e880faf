package org.cyvirix.photoeditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop screen's picture, fitted into the view, with a crop frame (CropFrameDrawable) over
 * it. A drag inside the frame moves it, a drag at a corner resizes it; with a ratio set
 * (setFloatRationWH), the frame keeps that width/height ratio. The frame is kept in the
 * picture's pixels, so getCropImage cuts exactly what it shows.
 */
public class CropImageView extends View {
    private final CropFrameDrawable frame;
    private final Paint shade = new Paint();
    private Drawable drawable;
    private Bitmap bitmap;
    private float ratio;
    private final RectF crop = new RectF();
    private final Matrix toView = new Matrix();
    private int corner = -1;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = new CropFrameDrawable(context);
        shade.setColor(0x99000000);
    }

    /** d: the picture (a BitmapDrawable), or null to clear. The two sizes are not used. */
    public void setDrawable(Drawable d, int width, int height) {
        drawable = d;
        bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        setFloatRationWH(ratio);
    }

    /** wOverH: the frame's width/height, or 0 for a free frame; the frame starts as large as fits. */
    public void setFloatRationWH(float wOverH) {
        ratio = wOverH;
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ratio > 0) {
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            crop.set(0, 0, w, h);
            crop.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
        }
        invalidate();
    }

    /** A new bitmap of the picture inside the frame, or null without a picture. */
    public Bitmap getCropImage() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    private void fit() {
        toView.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        fit();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF(crop);
        toView.mapRect(image);
        toView.mapRect(shown);
        Rect bounds = new Rect();
        image.round(bounds);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.drawRect(image.left, image.top, image.right, shown.top, shade);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, shade);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, shade);
        shown.round(bounds);
        frame.setBounds(bounds);
        frame.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float scale = toView.mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF(crop);
                toView.mapRect(shown);
                float[] corners = {shown.left, shown.top, shown.right, shown.top, shown.left, shown.bottom, shown.right, shown.bottom};
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(event.getX() - corners[2 * i]) <= frame.getCornerWidth()
                            && Math.abs(event.getY() - corners[2 * i + 1]) <= frame.getCornerHeight()) {
                        corner = i;
                    }
                }
                moving = corner < 0 && shown.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                drag((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                break;
            default:
                corner = -1;
                moving = false;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Moves the frame, or the held corner, by (dx, dy) picture pixels, inside the picture. */
    private void drag(float dx, float dy) {
        RectF r = new RectF(crop);
        if (moving) {
            r.offset(Math.max(-r.left, Math.min(dx, bitmap.getWidth() - r.right)),
                    Math.max(-r.top, Math.min(dy, bitmap.getHeight() - r.bottom)));
        } else if (corner >= 0) {
            boolean left = corner % 2 == 0, top = corner < 2;
            if (left) r.left += dx; else r.right += dx;
            if (top) r.top += dy; else r.bottom += dy;
            if (ratio > 0) {
                if (top) r.top = r.bottom - r.width() / ratio; else r.bottom = r.top + r.width() / ratio;
            }
        }
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        if (r.width() >= min && r.height() >= min && r.left >= 0 && r.top >= 0
                && r.right <= bitmap.getWidth() && r.bottom <= bitmap.getHeight()) {
            crop.set(r);
            invalidate();
        }
    }
}
