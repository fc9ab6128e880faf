/*
 * A bottom toolbar of six buttons, one for each BottomBarMode, that turns a button tap into a
 * single callback carrying the mode. initViews inflates the layout, looks each button up by id and
 * attaches a small click handler that reads the shared clickListener field at tap time. Because
 * the field is read on every tap, the listener can be set, replaced or cleared after construction.
 * Taps made while it is null are dropped.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.photoeditor.R;

public class BottomBarView extends FrameLayout {
    /**
     * Each constant is sent by exactly one of the six buttons below. Adding a mode needs both a
     * matching button in the layout and a handler in initViews.
     */
    public enum BottomBarMode {
        BOTTOM_FILTER,
        BOTTOM_EDIT,
        BOTTOM_ADJUST,
        BOTTOM_VIGNETTING,
        BOTTOM_STICKER,
        BOTTOM_BORDER
    }

    protected View filterButton;
    protected View editButton;
    protected View adjustButton;
    protected View vignettingButton;
    protected View stickerButton;
    protected View borderButton;

    /**
     * Only the two-argument constructor exists, and the layout is inflated into this view during
     * construction.
     */
    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_bottom_bar, this, true);
        filterButton = findViewById(R.id.bottom_btn_filter);
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onBottomClick(BottomBarMode.BOTTOM_FILTER);
            }
        });
        editButton = findViewById(R.id.bottom_btn_edit);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onBottomClick(BottomBarMode.BOTTOM_EDIT);
            }
        });
        adjustButton = findViewById(R.id.bottom_btn_adjust);
        adjustButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onBottomClick(BottomBarMode.BOTTOM_ADJUST);
            }
        });
        vignettingButton = findViewById(R.id.bottom_btn_vignetting);
        vignettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onBottomClick(BottomBarMode.BOTTOM_VIGNETTING);
            }
        });
        stickerButton = findViewById(R.id.bottom_btn_sticker);
        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onBottomClick(BottomBarMode.BOTTOM_STICKER);
            }
        });
        borderButton = findViewById(R.id.bottom_btn_border);
        borderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onBottomClick(BottomBarMode.BOTTOM_BORDER);
            }
        });

    }


    public interface OnBottomClickListener {
        void onBottomClick(BottomBarMode mode);
    }

    public OnBottomClickListener getBottomClickListener() {
        return clickListener;
    }

    public void setBottomClickListener(OnBottomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stays null until setBottomClickListener is called. The anonymous handlers read it through
     * the outer instance on each tap.
     */
    private OnBottomClickListener clickListener;


}
