package com.miribex.libcollage.resource.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import org.cyvirix.lib.resource.WBRes;

/**
 * A gradient background of two or more colours. Its type (set as gradient type, shadow type or
 * angle by the lists that build it) is 0 for a linear gradient along the orientation, 1 for a
 * radial one from the centre. The square, template and free collages share this one class.
 */
public class GradientRes extends GradientBgResource {
    private int[] colors;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int type;
    private int[] size;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setGradientType(int type) {
        this.type = type;
    }

    public void setShadowType(int type) {
        this.type = type;
    }

    public void setAngle(int type) {
        this.type = type;
    }

    /** Width and height in px of the drawables made from now on. */
    public void setSize(int[] size) {
        this.size = size;
    }

    /** A new drawable each time. */
    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (size != null) {
            drawable.setSize(size[0], size[1]);
        }
        if (type == 1) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            drawable.setGradientRadius(size != null ? Math.max(size[0], size[1]) / 2f : 400f);
        }
        return drawable;
    }

    public GradientDrawable getGradient() {
        return getGradientDrawable();
    }

    /** The icon file's picture; with none, the gradient itself drawn as a square. */
    @Override
    public Bitmap getIconBitmap() {
        Bitmap icon = super.getIconBitmap();
        if (icon == null && colors != null) {
            icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            GradientDrawable drawable = getGradientDrawable();
            drawable.setBounds(0, 0, 64, 64);
            drawable.draw(new Canvas(icon));
        }
        return icon;
    }
}
