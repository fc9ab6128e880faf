/*
 * Builds the text editor from a layout, then edits one TextDrawer at a time: startEdit binds a
 * drawer and shows the editor with the keyboard, the colour and font choices change that drawer
 * and the field together, and done copies the typed text into the drawer and hands it to the
 * sticker layer. close and resumeEdit only toggle visibility and the keyboard, so the field keeps
 * its text between them, which lets the label list be opened and left again.
 */
package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.text.TextDrawer;
import org.cyvirix.lib.text.font.TypefaceCache;
import org.cyvirix.res.R;

/**
 * The text editor: a text field with the fonts and colours to choose from. Done puts the text on
 * the ShowTextStickerView as a sticker; the labels button, there when a label list is set, opens it.
 */
public class EditLabelView extends FrameLayout {
    private final ShowTextStickerView showTextView;
    private final EditText editText;
    private final LinearLayout fonts;
    private final View labelButton;
    private ListLabelView listLabelView;
    private TextDrawer drawer;

    public EditLabelView(Context context, ShowTextStickerView showTextView) {
        super(context);
        this.showTextView = showTextView;
        inflate(context, R.layout.text_edit_label, this);
        // Starts hidden; startEdit or resumeEdit shows it.
        setVisibility(GONE);
        editText = (EditText) findViewById(R.id.text_edit);
        fonts = (LinearLayout) findViewById(R.id.text_fonts);
        labelButton = findViewById(R.id.text_btn_label);
        labelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first drops the keyboard; the button is only visible when a list is set,
                // so listLabelView is not null here.
                close();
                listLabelView.setVisibility(VISIBLE);
            }
        });
        findViewById(R.id.text_btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.text_btn_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                String text = editText.getText().toString();
                // Text that is empty or only whitespace adds nothing, and the editor still closes.
                if (text.trim().length() > 0) {
                    drawer.setText(text);
                    // The same drawer object is passed, carrying the font and colour picked while
                    // editing.
                    showTextView.addTextSticker(drawer);
                }
            }
        });
        LinearLayout colors = (LinearLayout) findViewById(R.id.text_colors);
        int side = getResources().getDimensionPixelSize(R.dimen.text_choice_size);
        // One square swatch per colour; each changes the drawer bound at the time of the click,
        // not at build time.
        for (final int color : getResources().getIntArray(R.array.text_colors)) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.setColor(color);
                    editText.setTextColor(color);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            // A quarter of the side as gap, e.g. a 48 px swatch leaves 12 px before the next.
            lp.rightMargin = side / 4;
            colors.addView(swatch, lp);
        }
    }

    public void setListLabelView(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    /** Opens the editor on the drawer's text, font and colour. */
    public void startEdit(TextDrawer drawer) {
        this.drawer = drawer;
        // Font items are built once, on the first startEdit, from the typefaces known then; later
        // calls reuse them.
        if (fonts.getChildCount() == 0) {
            for (final Typeface typeface : TypefaceCache.getTypefaces()) {
                TextView font = (TextView) inflate(getContext(), R.layout.text_font_item, null);
                font.setTypeface(typeface);
                font.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field rather than this call's parameter, because the listeners
                        // outlive this call and must change whichever drawer is being edited.
                        EditLabelView.this.drawer.setTypeface(typeface);
                        editText.setTypeface(typeface);
                    }
                });
                fonts.addView(font);
            }
        }
        editText.setText(drawer.getText());
        // Puts the cursor after the existing text.
        editText.setSelection(editText.length());
        editText.setTypeface(drawer.getTypeface());
        editText.setTextColor(drawer.getColor());
        labelButton.setVisibility(listLabelView == null ? GONE : VISIBLE);
        resumeEdit();
    }

    /** Shows the editor again, with what was typed, and the keyboard. */
    public void resumeEdit() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        keyboard().showSoftInput(editText, 0);
    }

    /** Closes the editor; the text is kept only through done. */
    public void close() {
        keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        setVisibility(GONE);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
