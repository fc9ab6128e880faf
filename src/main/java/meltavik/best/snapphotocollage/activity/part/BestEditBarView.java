/*
 * Turns each child of the operations row into a numbered edit command, passing each child's order
 * number from 1 up to the listener, with a separate close callback. The commands go through one
 * listener that can be replaced at any time or cleared.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import meltavik.best.snapphotocollage.R;

/**
 * The picture's edit operations, reported by number: 1 reset, 2 rotate, 3 and 4 the two mirrors,
 * 5 zoom in, 6 zoom out; and a close button.
 */
public class BestEditBarView extends FrameLayout {

    public interface OnSizeEditBarViewListener {
        void onCloseClicked();

        void onEditOperation(int editmode);
    }

    private OnSizeEditBarViewListener listener;

    public BestEditBarView(Context context, int barHeight) {
        super(context);
        inflate(context, R.layout.view_edit_bar, this);
        // The inflated root is given the bar height in pixels before its first layout.
        findViewById(R.id.ly_root).getLayoutParams().height = barHeight;
        findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        ViewGroup operations = (ViewGroup) findViewById(R.id.ly_edit_operations);
        for (int i = 0; i < operations.getChildCount(); i++) {
            // A new final copy is made on each pass, so each click handler keeps its own number
            // instead of the loop's last value. The third child, for example, reports 3.
            final int mode = i + 1;
            operations.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditOperation(mode);
                    }
                }
            });
        }
    }

    public void setOnSizeEditBarViewListener(OnSizeEditBarViewListener listener) {
        this.listener = listener;
    }

    /**
     * With the listener cleared, clicks that arrive later are simply dropped.
     */
    public void release() {
        listener = null;
    }
}
