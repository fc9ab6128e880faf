package org.cyvirix.lib.SysSnap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Snap texts over a picture: strips as wide as the view, dragged up and down. A double tap selects
 * a strip for editing (the next addText replaces its text), a long press deletes it. drawOnCanvas
 * draws the strips onto an output picture of any size.
 */
public class DragSnapView extends FrameLayout {

    public interface OnSnapListener {
        void onSnapTextClick(TextView txtView);

        void onSnapDelete();
    }

    private OnSnapListener listener;
    private int textColor = 0xFFFFFFFF;
    private int textBgColor = 0x88000000;
    private TextView selected;

    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSnapListener(OnSnapListener listener) {
        this.listener = listener;
    }

    /** The text colour of new snaps and of the selected one. */
    public void setTextColor(int color) {
        textColor = color;
        if (selected != null) {
            selected.setTextColor(color);
        }
    }

    public void setTextBgColor(int color) {
        textBgColor = color;
        if (selected != null) {
            selected.setBackgroundColor(color);
        }
    }

    /** Sets the selected snap's text, or adds a new snap in the middle. */
    public void addText(CharSequence text) {
        if (selected != null && selected.getParent() == this) {
            selected.setText(text.toString());
            selected = null;
            return;
        }
        final TextView snap = new TextView(getContext());
        snap.setText(text.toString());
        snap.setTextColor(textColor);
        snap.setBackgroundColor(textBgColor);
        snap.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        snap.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        snap.setPadding(pad, pad, pad, pad);
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                selected = snap;
                if (listener != null) {
                    listener.onSnapTextClick(snap);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                removeView(snap);
                if (selected == snap) {
                    selected = null;
                }
                if (listener != null) {
                    listener.onSnapDelete();
                }
            }
        });
        snap.setOnTouchListener(new OnTouchListener() {
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float max = getHeight() - v.getHeight() - v.getTop();
                    v.setTranslationY(Math.max(-v.getTop(), Math.min(max, v.getTranslationY() + event.getRawY() - lastY)));
                }
                lastY = event.getRawY();
                detector.onTouchEvent(event);
                return true;
            }
        });
        addView(snap, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /** Whether the view is one of this view's snaps. */
    public boolean shouldLoadText(TextView view) {
        return view.getParent() == this;
    }

    /** Whether the view is the snap selected for editing. */
    public boolean shouldShowEditor(TextView view) {
        return view == selected;
    }

    /** Draws the snaps onto a canvas of the same shape as this view, scaled to its width. */
    public void drawOnCanvas(Canvas canvas) {
        if (getWidth() <= 0) {
            return;
        }
        float scale = (float) canvas.getWidth() / getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(child.getX(), child.getY());
            child.draw(canvas);
            canvas.restore();
        }
    }
}
