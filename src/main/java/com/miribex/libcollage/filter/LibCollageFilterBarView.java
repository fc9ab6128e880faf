package com.miribex.libcollage.filter;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.resource.WBRes;

/**
 * The template collage's filter bar under the libcollage screen's names. Its icons are drawn on
 * the same sample picture (filter/mm.jpg) that the caller loads for it; the bar loads its own.
 */
public class LibCollageFilterBarView extends meltavik.best.libtemplate.filter.LibCollageFilterBarView {

    public interface FilterBarListener {
        void onFilterChosen(WBRes res, String name, int colorMask, int alpha);
    }

    public LibCollageFilterBarView(Context context, Bitmap sample) {
        super(context, 0);
    }

    public void setOnFilterBarViewListener(final FilterBarListener listener) {
        setOnFilterBarViewListener(new meltavik.best.libtemplate.filter.LibCollageFilterBarView.FilterBarListener() {
            @Override
            public void onFilterSelected(WBRes res, int index) {
                listener.onFilterChosen(res, res.getName(), 0, 255);
            }

            @Override
            public void onClose() {
            }
        });
    }
}
