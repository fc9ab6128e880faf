/*
 * Keeps stickers in a list in drawing order, the last one on top, with cur as the selected one or
 * null. onDraw paints each sticker through its matrix, then the frame and handles of cur;
 * getResultBitmap paints the stickers alone. onTouchEvent is a small state machine: ACTION_DOWN
 * picks a mode (delete, handle zoom, move, or nothing), later events change cur's matrix by the
 * change since the previous event, and the state between events is held in mode, lastX/lastY, span
 * and angle. StickerCallBack, when set, hears selection, deselection, each move or scale step, one
 * change report per gesture, and requests to delete.
 */
package org.cyvirix.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.util.StickerCallBack;

/**
 * A layer of stickers, each drawn through its matrix. A touch selects the top sticker under the
 * finger and drags it; the selected one shows a frame, a delete handle at its first corner and a
 * scale-and-rotate handle at the opposite one; two fingers pinch and turn it. A touch on no sticker
 * deselects and passes on.
 */
public class StickerCanvasView extends View {
    /**
     * MOVE drags the sticker with one finger, ZOOM drags the corner handle to scale and turn about
     * the sticker's centre, and PINCH uses two fingers.
     */
    private static final int NONE = 0, MOVE = 1, ZOOM = 2, PINCH = 3;
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius of 12 dp in px; the frame line is a sixth of it (2 dp), and a touch within 1.5
     * times it (18 dp) counts as hitting a handle.
     */
    private final float handle = 12 * getResources().getDisplayMetrics().density;
    private Sticker cur;
    private StickerCallBack callBack;
    private int mode;
    /**
     * Set by any move step, so onStickerChanged fires once at the end of a gesture, and only if
     * the sticker actually changed.
     */
    private boolean changed;
    private float lastX, lastY;
    /**
     * Distance and angle (radians) between the two fingers at the previous event.
     */
    private double span, angle;

    public StickerCanvasView(Context context) {
        super(context);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCanvas() {
        releaseStickers();
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Places the sticker through position · scale · flip and selects it. */
    public void addSticker(Sticker sticker, Matrix flip, Matrix position, Matrix scale) {
        // The flip is applied to the sticker's points first, then the scale, then the position.
        // This matrix replaces any placement the sticker had before.
        Matrix m = sticker.getMatrix();
        m.set(flip);
        m.postConcat(scale);
        m.postConcat(position);
        stickers.add(sticker);
        // The new sticker is selected, but onStickerSelected is not called for it.
        cur = sticker;
        invalidate();
    }

    /** Each sticker keeps the size of its own picture; the size given here is not needed. */
    public void setStickerSize(int width, int height) {
    }

    public void refresh() {
        invalidate();
    }

    public void updateStickers() {
        invalidate();
    }

    /** The selected sticker, the one that delete and recolour act on, or null. */
    public Sticker getCurRemoveSticker() {
        return cur;
    }

    public void removeCurSticker() {
        // With nothing selected, cur is null and removing it from the list changes nothing.
        stickers.remove(cur);
        cur = null;
        invalidate();
    }

    public int getStickersCount() {
        return stickers.size();
    }

    public int getStickersNoFreePuzzleCount() {
        int n = 0;
        for (Sticker s : stickers) {
            if (!s.isFreePuzzle()) {
                n++;
            }
        }
        return n;
    }

    public void releaseStickers() {
        stickers.clear();
        cur = null;
        invalidate();
    }

    /** A new bitmap of the view's size with every sticker at its place, without handles. */
    public Bitmap getResultBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // The background stays transparent and only the stickers are drawn, without frame or
        // handles.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(result));
        return result;
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker s : stickers) {
            // save and restore keep each sticker's matrix from adding onto the next one's.
            canvas.save();
            canvas.concat(s.getMatrix());
            s.draw(canvas);
            canvas.restore();
        }
    }

    /** The four corners of a sticker on the view, clockwise from its top left. */
    private static float[] corners(Sticker s) {
        float w = s.getWidth(), h = s.getHeight();
        // The corners are mapped from the sticker's own frame, so c[0..1] (delete handle) and
        // c[4..5] (scale handle) follow any rotation or flip.
        float[] c = {0, 0, w, 0, w, h, 0, h};
        s.getMatrix().mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
        if (cur == null) {
            return;
        }
        float[] c = corners(cur);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 6);
        paint.setColor(0xFF1E88E5);
        // The modulo wraps the last corner back to the first, closing the frame.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(c[4], c[5], handle, paint);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(c[0], c[1], handle, paint);
    }

    private boolean near(float hx, float hy, float x, float y) {
        // At density 2 the handle radius is 24 px, so a touch up to 36 px from a handle's centre
        // counts as hitting it.
        return Math.hypot(hx - x, hy - y) <= handle * 1.5f;
    }

    private Sticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = new float[2];
        // Searched from the end of the list, so the sticker drawn on top wins where several
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker s = stickers.get(i);
            p[0] = x;
            p[1] = y;
            // A matrix that cannot be inverted, such as one scaled to zero, makes its sticker
            // impossible to hit.
            if (s.getMatrix().invert(inverse)) {
                inverse.mapPoints(p);
                // The bounds are inclusive and in the sticker's own coordinates, so the test
                // follows its rotation; a sticker of size 0 matches only a single point.
                if (p[0] >= 0 && p[1] >= 0 && p[0] <= s.getWidth() && p[1] <= s.getHeight()) {
                    return s;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a clean mode and change flag.
                mode = NONE;
                changed = false;
                if (cur != null) {
                    float[] c = corners(cur);
                    // The delete handle is checked before the scale handle, so it wins where the
                    // two overlap on a very small sticker. With a callback, deletion is left to
                    // the callback; without one, the view removes the sticker itself.
                    if (near(c[0], c[1], x, y)) {
                        if (callBack != null) {
                            callBack.onStickerRemove();
                        } else {
                            removeCurSticker();
                        }
                        return true;
                    }
                    if (near(c[4], c[5], x, y)) {
                        mode = ZOOM;
                    }
                }
                // Only when no handle was hit does the touch test sticker bodies.
                if (mode == NONE) {
                    Sticker hit = stickerAt(x, y);
                    if (hit == null) {
                        if (cur != null) {
                            cur = null;
                            invalidate();
                            if (callBack != null) {
                                callBack.onStickerDeselected();
                            }
                        }
                        // Returning false from ACTION_DOWN declines the rest of this gesture, so
                        // it reaches whatever lies beneath.
                        return false;
                    }
                    mode = MOVE;
                    // Touching the sticker that is already selected does not report a selection
                    // again.
                    if (hit != cur) {
                        cur = hit;
                        if (callBack != null) {
                            callBack.onStickerSelected(hit);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger starts a pinch; a third changes nothing. x and y always
                // belong to pointer 0.
                if (cur != null && event.getPointerCount() == 2) {
                    mode = PINCH;
                    span = Math.hypot(event.getX(1) - x, event.getY(1) - y);
                    angle = Math.atan2(event.getY(1) - y, event.getX(1) - x);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the current mode, so the remaining finger moves
                // nothing until a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (cur == null || mode == NONE) {
                    break;
                }
                Matrix m = cur.getMatrix();
                if (mode == PINCH) {
                    // The sticker is scaled by the ratio of finger distances and turned by the
                    // change in their angle, both about their midpoint; a distance going from 100
                    // to 120 px scales by 1.2. The span > 0 check skips scaling when the fingers
                    // met at the previous event.
                    double s = Math.hypot(event.getX(1) - x, event.getY(1) - y);
                    double a = Math.atan2(event.getY(1) - y, event.getX(1) - x);
                    float mx = (x + event.getX(1)) / 2, my = (y + event.getY(1)) / 2;
                    if (span > 0) {
                        m.postScale((float) (s / span), (float) (s / span), mx, my);
                    }
                    m.postRotate((float) Math.toDegrees(a - angle), mx, my);
                    span = s;
                    angle = a;
                    if (callBack != null) {
                        callBack.onStickerScaled();
                    }
                } else if (mode == MOVE) {
                    // Moves by the finger's travel since the previous event, which the end of this
                    // method stored.
                    m.postTranslate(x - lastX, y - lastY);
                    if (callBack != null) {
                        callBack.onStickerMoved();
                    }
                } else {
                    // The sticker's centre is mapped to the view. Moving the handle finger from
                    // 100 px to 150 px from that centre scales by 1.5, and the change in the
                    // finger's angle around the centre becomes the rotation.
                    float[] c = {cur.getWidth() / 2f, cur.getHeight() / 2f};
                    m.mapPoints(c);
                    double d0 = Math.hypot(lastX - c[0], lastY - c[1]);
                    // A previous point exactly at the centre would give a zero distance, so that
                    // step is skipped.
                    if (d0 > 0) {
                        float k = (float) (Math.hypot(x - c[0], y - c[1]) / d0);
                        double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
                        m.postScale(k, k, c[0], c[1]);
                        m.postRotate((float) Math.toDegrees(turn), c[0], c[1]);
                    }
                    if (callBack != null) {
                        callBack.onStickerScaled();
                    }
                }
                changed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reported once per gesture, and only if some move step actually changed the
                // sticker.
                if (changed && cur != null && callBack != null) {
                    callBack.onStickerChanged(cur);
                }
                mode = NONE;
                break;
        }
        // Kept for the next move step; every event except a delete updates it.
        lastX = x;
        lastY = y;
        // Redraws after every handled event, since the frame and handles follow the matrix.
        invalidate();
        return true;
    }
}
