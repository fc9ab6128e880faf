package org.cyvirix.lib.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * One cell of a template collage: its picture seen through the cell's shape, a path in this view's
 * coordinates with corners rounded by a radius. The picture starts centre-cropped into the cell;
 * drag moves it, pinch zooms it, and mirror and rotate turn it, all kept when the cell is resized
 * or gets a filtered copy of its picture. A tap goes to the OnCellTapListener; a touch outside the
 * shape is left to the cells below. The selected cell shows an outline.
 */
public class LibMaskImageViewTouch extends View {

    public interface OnCellTapListener {
        void onCellTap(LibMaskImageViewTouch cell);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix fit = new Matrix();
    private final Matrix user = new Matrix();
    private final Matrix total = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private Path shape = new Path();
    private Bitmap srcBitmap;
    private Bitmap bitmap;
    private OnCellTapListener tapListener;
    private float lastX = Float.NaN, lastY;

    public LibMaskImageViewTouch(Context context) {
        super(context);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(0xFFFFA000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                user.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onCellTap(LibMaskImageViewTouch.this);
                }
                return true;
            }
        });
    }

    public void setOnCellTapListener(OnCellTapListener listener) {
        tapListener = listener;
    }

    /** The cell's shape in this view's coordinates, its corners rounded by radius px. */
    public void setShape(Path shape, float radius) {
        this.shape = shape;
        CornerPathEffect corners = radius > 0 ? new CornerPathEffect(radius) : null;
        paint.setPathEffect(corners);
        outline.setPathEffect(corners);
        invalidate();
    }

    public Path getShape() {
        return shape;
    }

    /** The paint's rounding of the shape, for drawing its shadow. */
    public CornerPathEffect getCorners() {
        return (CornerPathEffect) paint.getPathEffect();
    }

    /** A new picture, centre-cropped; moves, zooms and turns start again when reset is set. */
    public void setImage(Bitmap src, boolean reset) {
        srcBitmap = src;
        if (reset) {
            user.reset();
        }
        setBitmap(src);
    }

    /** The picture without filters. */
    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Shows bmp (a filtered copy of the picture) with the moves, zooms and turns kept. */
    public void setBitmap(Bitmap bmp) {
        if (bitmap != null && bitmap != srcBitmap && bitmap != bmp && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = bmp;
        paint.setShader(bmp == null ? null : new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        refit();
    }

    /** Trades pictures with another cell; both start centre-cropped again. */
    public void exchangeImages(LibMaskImageViewTouch other) {
        Bitmap src = srcBitmap, shown = bitmap;
        srcBitmap = other.srcBitmap;
        bitmap = null;
        user.reset();
        setBitmap(other.bitmap);
        other.srcBitmap = src;
        other.bitmap = null;
        other.user.reset();
        other.setBitmap(shown);
    }

    /** Mirrors the picture about the cell's centre: left to right, or top to bottom. */
    public void mirror(boolean horizontal) {
        user.postScale(horizontal ? -1 : 1, horizontal ? 1 : -1, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    public void rotate(float degrees) {
        user.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    /** Drops the picture this cell made (a filtered copy); the source is its owner's. */
    public void release() {
        setBitmap(null);
        srcBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        refit();
    }

    private void refit() {
        fit.reset();
        if (bitmap != null && getWidth() > 0) {
            float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            fit.setScale(scale, scale);
            fit.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        total.set(fit);
        total.postConcat(user);
        paint.getShader().setLocalMatrix(total);
        canvas.drawPath(shape, paint);
        if (isSelected()) {
            canvas.drawPath(shape, outline);
        }
    }

    private boolean inShape(float x, float y) {
        Region region = new Region();
        region.setPath(shape, new Region(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight())));
        return region.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !inShape(event.getX(), event.getY())) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (!Float.isNaN(lastX)) {
                        user.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                // after a pinch, the finger left on the picture starts a new drag
                lastX = Float.NaN;
                break;
        }
        return true;
    }
}
