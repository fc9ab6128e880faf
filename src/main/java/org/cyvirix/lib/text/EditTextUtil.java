package org.cyvirix.lib.text;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.instatextview.labelview.EditLabelView;
import org.cyvirix.instatextview.textview.ShowTextStickerView;

/**
 * Text on a collage without InstaTextView: the editor is laid over root, and the texts land on
 * showTextView, which must be a child of root.
 */
public class EditTextUtil {
    private final ShowTextStickerView showTextView;
    private final EditLabelView editLabelView;

    public EditTextUtil(FrameLayout root, ShowTextStickerView showTextView) {
        this.showTextView = showTextView;
        editLabelView = new EditLabelView(root.getContext(), showTextView);
        root.addView(editLabelView);
    }

    /** Lays the text layer over this area of root (the collage). */
    public void setShowRect(RectF rect) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) rect.width(), (int) rect.height());
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) rect.top;
        showTextView.setLayoutParams(lp);
    }

    public void addText() {
        editLabelView.startEdit(new TextDrawer(""));
    }

    /** Brings the keyboard back to an editor left open. */
    public void resume() {
        if (editLabelView.getVisibility() == View.VISIBLE) {
            editLabelView.resumeEdit();
        }
    }

    /** Closes the editor if it is open; false when it was not. */
    public boolean handleBackKey() {
        if (editLabelView.getVisibility() != View.VISIBLE) {
            return false;
        }
        editLabelView.close();
        return true;
    }

    /** The text layer at the size of the area, as a new bitmap. */
    public Bitmap getResultBitmap() {
        return showTextView.getResultBitmap();
    }
}
