package org.cyvirix.lib.resource;

/** A plain colour entry; "color" and "color value" are the same ARGB value. */
public class ColorRes extends WBRes {

    private int colorValue;

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getColor() {
        return getColorValue();
    }

    public void setColor(int color) {
        setColorValue(color);
    }
}
