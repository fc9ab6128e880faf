package org.cyvirix.lib.resource;

/** A colour entry that may hold a colour resource id instead, looked up from its context. */
public class WBColorRes extends ColorRes {

    private int colorResId;

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    @Override
    public int getColorValue() {
        return colorResId != 0 ? getResources().getColor(colorResId) : super.getColorValue();
    }
}
