package com.miribex.libcollage.resource.background;

import android.graphics.drawable.GradientDrawable;

import org.cyvirix.lib.resource.WBRes;

/** GradientRes under the name the template collage checks for. */
public abstract class GradientBgResource extends WBRes {
    public abstract GradientDrawable getGradientDrawable();
}
