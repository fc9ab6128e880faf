package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The photo bar that the template editor keeps a field for; it makes none (it has TemplateViewEditBar). */
public class ViewTemplatePhotoEditorBar extends FrameLayout {
    public ViewTemplatePhotoEditorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** It holds no pictures, so there is nothing to free. */
    public void release() {
    }
}
