package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.text.TextDrawer;

/**
 * The list of ready-made labels. InstaTextView hands it its views, then calls initView once;
 * choosing a label opens it in the EditLabelView through editLabel.
 */
public abstract class ListLabelView extends FrameLayout {
    public ListLabelView(Context context) {
        super(context);
    }

    public ListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void editLabel(TextDrawer drawer);

    public abstract EditLabelView getEditLabelView();

    public abstract void setEditLabelView(EditLabelView editLabelView);

    public abstract InstaTextView getInstaTextView();

    public abstract void setInstaTextView(InstaTextView instaTextView);

    public abstract ShowTextStickerView getShowTextStickerView();

    public abstract void setShowTextStickerView(ShowTextStickerView showTextStickerView);
}
