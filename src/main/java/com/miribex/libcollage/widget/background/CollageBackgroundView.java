package com.miribex.libcollage.widget.background;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * The template collage's background strip under the libcollage screen's names, 120 dp tall. That
 * screen closes it from its bottom bar, so the strip shows no close button.
 */
public class CollageBackgroundView extends meltavik.best.libtemplate.widget.background.CollageBackgroundView {

    public interface BgItemClickListener {
        void onBgItemClicked(WBRes res, int idx);
    }

    public CollageBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, ScreenInfoUtil.dip2px(context, 120));
        getChildAt(1).setVisibility(GONE);
    }

    public void setOnNewBgItemClickListener(final BgItemClickListener listener) {
        setOnNewBgItemClickListener(new OnNewBgItemClickListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onBgItemClick(WBRes res, int position) {
                listener.onBgItemClicked(res, position);
            }
        });
    }
}
