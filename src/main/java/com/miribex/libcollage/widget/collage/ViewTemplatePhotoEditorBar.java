/*
 * Inflates the photo editor layout and passes a filter pick from the embedded ViewTemplateFilter,
 * plus the clicks of five buttons, to one PhotoEditorListener; release frees the filter icons. The
 * listener can be set at any time, and events that arrive while it is null are dropped.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import org.cyvirix.lib.resource.WBRes;

/**
 * The bar for the selected photo of the libcollage screen: the filters (ViewTemplateFilter) over a
 * row of flips, turns and close, each reported to the listener.
 */
public class ViewTemplatePhotoEditorBar extends FrameLayout implements View.OnClickListener {

    public interface PhotoEditorListener {
        void onClosed();

        void onFilterSelected(WBRes res, String name, int colorMask, int alpha);

        void onFlipNormal();

        void onFlipReversed();

        void onRotateRight();

        void onRotateLeft();
    }

    private final ViewTemplateFilter filters;
    private PhotoEditorListener listener;

    public ViewTemplatePhotoEditorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.collage_view_template_photoeditor, this);
        filters = (ViewTemplateFilter) findViewById(R.id.photo_filter);
        filters.setOnTemplateFilterSeletorListener(new ViewTemplateFilter.FilterSelectorListener() {
            @Override
            public void onFilterSelected(WBRes res) {
                // A null pick is ignored; every other pick is passed on with colour mask 0 and
                // alpha 255, so only the resource and its name vary.
                if (listener != null && res != null) {
                    listener.onFilterSelected(res, res.getName(), 0, 255);
                }
            }
        });
        // All five buttons share this view's onClick, which tells them apart by id.
        for (int id : new int[]{R.id.edit_mirror_v, R.id.edit_mirror_h, R.id.edit_turn_left, R.id.edit_turn_right, R.id.layout_close}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnViewFreePhotoEditorBarListener(PhotoEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_mirror_v) {
            listener.onFlipNormal();
        } else if (id == R.id.edit_mirror_h) {
            listener.onFlipReversed();
        } else if (id == R.id.edit_turn_left) {
            listener.onRotateLeft();
        } else if (id == R.id.edit_turn_right) {
            listener.onRotateRight();
        } else {
            // Of the registered ids only layout_close is left, so this branch is the close button;
            // a view added to the loop above without its own branch would also close.
            listener.onClosed();
        }
    }

    /** Frees the filter icons. */
    public void release() {
        filters.release();
    }
}
