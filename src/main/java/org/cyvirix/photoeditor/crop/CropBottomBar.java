/*
 * Fills the crop bar with its own layout and a CropRatioList adapter; init must run first, since
 * setItemClickListener needs the strip it finds, and dispose frees the list when the bar goes
 * away.
 */
package org.cyvirix.photoeditor.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.cyvirix.lib.resource.view.ResImageLayout;
import org.cyvirix.photoeditor.Resources;

/**
 * The crop screen's strip of ratios (CropRatioList); a tap reports the ratio's id. Free crop,
 * which the screen starts with, shows selected.
 */
public class CropBottomBar extends FrameLayout {
    private ResImageLayout imageLayout;
    private CropRatioList ratios;

    public CropBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this runs, imageLayout and ratios are null.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(Resources.LayoutIds.view_photoeditr_crop_bar, this, true);
        imageLayout = (ResImageLayout) findViewById(Resources.ViewIds.ImageLayout);
        ratios = new CropRatioList(getContext());
        // Each ratio's image size is set to 32 by 32 before the list reaches the strip.
        ratios.setImageSize(32, 32);
        imageLayout.setSelectImageLocation(1);
        imageLayout.setAdapter(ratios);
    }

    public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
        imageLayout.setOnItemClickListener(listener);
    }

    public void dispose() {
        // Covers dispose without init, when no list was made.
        if (ratios != null) {
            ratios.dispose();
        }
    }
}
