/*
 * A top bar whose done button is turned into an OnClickDoneListener callback. The click handler
 * reads the listener field at tap time, so the listener may be set or replaced after construction.
 * A tap while the listener is null does nothing.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.photoeditor.R;

public class TopBarView extends FrameLayout {
    public interface OnClickDoneListener {
        void onClickDone();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_top_view, this, true);
        findViewById(R.id.top_btn_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDoneListener != null) clickDoneListener.onClickDone();
            }
        });
    }

    public OnClickDoneListener getClickDoneListener() {
        return clickDoneListener;
    }

    public void setClickDoneListener(OnClickDoneListener clickDoneListener) {
        this.clickDoneListener = clickDoneListener;
    }

    private OnClickDoneListener clickDoneListener;

}
