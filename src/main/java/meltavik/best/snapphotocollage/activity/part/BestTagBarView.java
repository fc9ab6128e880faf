/*
 * Wraps TagNewBarView under the square editor's names: open and close call show and dismiss, and
 * the listener setter passes the parent's onDone on as onTagDone.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.cyvirix.lib.SysSnap.TagNewBarView;

/** The square editor's text-tag bar: TagNewBarView under the names the square uses. */
public class BestTagBarView extends TagNewBarView {

    public interface OnTagNewListenerListener {
        void onAddTag();

        void onTagDone();
    }

    public BestTagBarView(Context context, EditText editText, InputMethodManager imm) {
        super(context, editText, imm);
    }

    public void setOnTagNewListenerListener(final OnTagNewListenerListener listener) {
        // Java picks the parent's OnTagNewListener overload by argument type here, so this call
        // does not recurse into this method.
        setOnTagNewListenerListener(new OnTagNewListener() {
            @Override
            public void onAddTag() {
                listener.onAddTag();
            }

            @Override
            public void onDone() {
                listener.onTagDone();
            }
        });
    }

    public void open() {
        show();
    }

    public void close() {
        dismiss();
    }
}
