package com.miribex.libcollage.resource.background;

import android.graphics.drawable.GradientDrawable;

/** GradientRes under the name the template collage checks for. */
public abstract class GradientBgResource extends GradientBgRes {
    public abstract GradientDrawable getGradientDrawable();
}
