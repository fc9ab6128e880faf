package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import org.cyvirix.instatextview.labelview.EditLabelView;
import org.cyvirix.instatextview.labelview.ListLabelView;
import org.cyvirix.lib.text.TextDrawer;
import org.cyvirix.lib.text.font.TypefaceCache;
import org.cyvirix.res.R;

/**
 * The text tool over a collage: the layer of text stickers (getLayoutView's ShowTextStickerView),
 * the text editor, and the label list of subclasses that give one (createListLabelView).
 */
public class InstaTextView extends FrameLayout {
    private ShowTextStickerView showTextView;
    private EditLabelView editLabelView;
    private ListLabelView listLabelView;

    public InstaTextView(Context context) {
        super(context);
        init();
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutView(), this, true);
        showTextView = (ShowTextStickerView) findViewById(R.id.show_text_sticker_view);
        editLabelView = new EditLabelView(getContext(), showTextView);
        addView(editLabelView);
        listLabelView = createListLabelView();
        if (listLabelView != null) {
            listLabelView.setInstaTextView(this);
            listLabelView.setEditLabelView(editLabelView);
            listLabelView.setShowTextStickerView(showTextView);
            listLabelView.initView();
            listLabelView.setVisibility(INVISIBLE);
            addView(listLabelView);
            editLabelView.setListLabelView(listLabelView);
        }
    }

    /** The fonts the editor offers, in FontManager's order. */
    public static void setTfList(List<Typeface> typefaces) {
        TypefaceCache.setTypefaces(typefaces);
    }

    /** The label list; this base has none. */
    public ListLabelView createListLabelView() {
        return null;
    }

    /** The layout inflated into this view; it holds the ShowTextStickerView. */
    public int getLayoutView() {
        return R.layout.insta_text_view;
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    /** Opens the editor on a new, empty text. */
    public void addText() {
        editLabelView.startEdit(new TextDrawer(""));
    }

    /** Closes the label list (back to the editor) or the editor; false when neither is open. */
    public boolean handleBackKey() {
        if (listLabelView != null && listLabelView.getVisibility() == VISIBLE) {
            backFromLabelList();
            resumeTextEditing();
            return true;
        }
        if (editLabelView.getVisibility() == VISIBLE) {
            editLabelView.close();
            return true;
        }
        return false;
    }

    public boolean backKey() {
        return handleBackKey();
    }

    /** Texts are placed by the size of the sticker surface itself, so the area is not needed. */
    public void setPhotoFreeSufaceSize(RectF rect) {
    }

    public void backFromLabelList() {
        listLabelView.setVisibility(INVISIBLE);
    }

    public void resumeTextEditing() {
        editLabelView.resumeEdit();
    }
}
