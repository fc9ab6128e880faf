/*
 * Wraps DragSnapView under the square editor's names: each public method hands straight to its
 * parent counterpart, and setOnSnapListener turns the parent's text click into doubleTapSnap and
 * its delete into longPressSnap.
 */
package meltavik.best.snapphotocollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.cyvirix.lib.SysSnap.DragSnapView;

/** The square editor's text tags: DragSnapView under the names the square uses. */
public class BestDragSnapView extends DragSnapView {

    public interface OnSnapListener {
        void longPressSnap();

        void doubleTapSnap(TextView view);
    }

    public BestDragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSnapListener(final OnSnapListener listener) {
        // Java picks the parent's DragSnapView.OnSnapListener overload by argument type, so this
        // is not a recursive call.
        setOnSnapListener(new DragSnapView.OnSnapListener() {
            @Override
            public void onSnapTextClick(TextView txtView) {
                listener.doubleTapSnap(txtView);
            }

            @Override
            public void onSnapDelete() {
                listener.longPressSnap();
            }
        });
    }

    public void setSnapTextColor(int color) {
        setTextColor(color);
    }

    public void setSnapTextBgColor(int color) {
        setTextBgColor(color);
    }

    public void addSnapText(CharSequence text) {
        addText(text);
    }

    public boolean isTextSnap(TextView view) {
        return shouldLoadText(view);
    }

    /**
     * Like isTextSnap, this returns the parent's check unchanged.
     */
    public boolean isSelectedSnap(TextView view) {
        return shouldShowEditor(view);
    }
}
