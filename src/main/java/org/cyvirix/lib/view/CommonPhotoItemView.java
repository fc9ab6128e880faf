package org.cyvirix.lib.view;

import android.content.Context;

/** The photo grid's cell (PhotoItemView) with the selected mark set by CommonPhotoAdapter. */
public class CommonPhotoItemView extends PhotoItemView {

    public CommonPhotoItemView(Context context) {
        super(context);
    }

    /** Shows or hides the mark; the count is not drawn. */
    public void setMultiSelectViewVisable(boolean visible, int count) {
        imgSelectView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSingleSelectViewVisable(boolean visible, int count) {
        setMultiSelectViewVisable(visible, count);
    }
}
