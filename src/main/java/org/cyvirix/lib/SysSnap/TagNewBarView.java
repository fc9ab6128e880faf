package org.cyvirix.lib.SysSnap;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.cyvirix.res.R;

/**
 * The bar shown while a snap text is typed into the screen's edit box: "add" starts a text, "done"
 * ends it. Dismissing it hides the keyboard.
 */
public class TagNewBarView extends FrameLayout {

    public interface OnTagNewListener {
        void onAddTag();

        void onDone();
    }

    private final EditText editText;
    private final InputMethodManager imm;
    private OnTagNewListener listener;

    public TagNewBarView(Context context, EditText editText, InputMethodManager imm) {
        super(context);
        this.editText = editText;
        this.imm = imm;
        inflate(context, R.layout.view_tag_bar, this);
        findViewById(R.id.tag_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddTag();
                }
            }
        });
        findViewById(R.id.tag_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
    }

    public void setOnTagNewListenerListener(OnTagNewListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** The window resizes above the keyboard; the bar, at its bottom, is laid out again there. */
    public void onKeyboardSizeChanged(int w, int h, int oldh) {
        requestLayout();
    }
}
