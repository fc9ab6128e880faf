/*
 * Inflates the collage editor's top bar and turns a tap on its share area into a TOP_SHARE call on
 * whichever listener was set last; the back container in the same layout gets no handler here.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

/** The collage editor's top bar: back (ly_back_container, the screen's own) and share. */
public class TemplateTopBar extends FrameLayout {

    /**
     * The only value the bar reports; a new button needs its own constant and its own click
     * handler.
     */
    public enum TemplateTopBarType {
        TOP_SHARE
    }

    public interface OnTemplateTopBarListener {
        void onTemplateTopBarClick(TemplateTopBarType type);
    }

    private OnTemplateTopBarListener listener;

    public TemplateTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.collage_template_top_bar, this);
        findViewById(R.id.ly_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped, not queued.
                if (listener != null) {
                    listener.onTemplateTopBarClick(TemplateTopBarType.TOP_SHARE);
                }
            }
        });
    }

    public void setOnTemplateTopBarListener(OnTemplateTopBarListener listener) {
        this.listener = listener;
    }

    /** Lays the bar out again after its height was changed. */
    public void refreshLayout() {
        requestLayout();
    }
}
