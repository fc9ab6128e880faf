package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.widget.FrameLayout;

/** The background panel that the template editor keeps a field for; it makes none. */
public class ViewTemplateBg extends FrameLayout {
    public ViewTemplateBg(Context context) {
        super(context);
    }

    /** It holds no pictures, so there is nothing to free. */
    public void release() {
    }
}
