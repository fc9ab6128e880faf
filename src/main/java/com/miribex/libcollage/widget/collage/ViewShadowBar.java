package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.view.View;

/** The shadow-colour strip that the editors keep a field for; none of them makes one. */
public class ViewShadowBar extends View {
    public ViewShadowBar(Context context) {
        super(context);
    }
}
