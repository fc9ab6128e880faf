package com.miribex.libcollage.resource.background;

import android.graphics.drawable.GradientDrawable;

import org.cyvirix.lib.resource.WBRes;

/** GradientRes under the name the libcollage screen checks for. */
public abstract class GradientBgRes extends WBRes {
    public abstract GradientDrawable getGradient();
}
