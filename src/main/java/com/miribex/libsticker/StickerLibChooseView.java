package com.miribex.libsticker;

import android.content.Context;
import android.widget.FrameLayout;

/** The sticker library chooser; the free collage only holds and releases it, nothing builds one. */
public class StickerLibChooseView extends FrameLayout {
    public StickerLibChooseView(Context context) {
        super(context);
    }

    public void release() {
    }
}
