package org.cyvirix.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.cyvirix.photoeditor.resource.BorderItem;

/**
 * The border over the shown picture: the chosen border's picture stretched over this view (which
 * the fragment sizes to the picture), and over the result on Done.
 */
public class BorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap borderBitmap;
    private boolean touchFlag;

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** item: the border, or null for none. The previous border's picture is freed either way. */
    public void setBorder(BorderItem item, boolean isClearBorder) {
        release();
        if (item != null) {
            borderBitmap = item.getImageBitmap();
        }
        invalidate();
    }

    /** Paints the border into the result, stretched to its size. */
    public void drawBorder(Bitmap result) {
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            new Canvas(result).drawBitmap(borderBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            canvas.drawBitmap(borderBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }

    public boolean isTouchFlag() {
        return touchFlag;
    }

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    public void release() {
        if (borderBitmap != null) {
            borderBitmap.recycle();
            borderBitmap = null;
        }
    }
}
