/*
 * Holds two working colours, each set by a 0 to 360 hue slider that turns its position into a
 * fully saturated colour at full brightness. Only drags by the user change the colours. reset
 * copies the initial colours back, moves each slider to its colour's hue and redraws the preview.
 * getGradientDrawable builds from a copy, so later slider moves do not change a drawable already
 * handed out.
 */
package org.cyvirix.lib.widget.colorgradient;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * Content of a gradient picker dialog: a preview of the gradient and a hue slider for each of
 * its two colours. It starts from, and reset() goes back to, the colours it was made with.
 */
public class ColorGradientDialogView extends LinearLayout {

    private final int[] initialColors;
    private final int[] colors = new int[2];
    private final View preview;
    private final SeekBar[] sliders = new SeekBar[2];

    public ColorGradientDialogView(Context context, int[] colors) {
        super(context);
        // Copied so later changes to the caller's array do not affect reset; the array needs at
        // least two entries.
        initialColors = colors.clone();
        setOrientation(VERTICAL);
        int pad = ScreenInfoUtil.dip2px(context, 16);
        setPadding(pad, pad, pad, pad);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(context, 80)));
        for (int i = 0; i < 2; i++) {
            final int index = i;
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(360);
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // reset calls setProgress, which reaches here with fromUser false; skipping
                    // that case keeps the restored initial colour instead of replacing it with its
                    // pure hue.
                    if (fromUser) {
                        // The slider position is the hue: 120 gives pure green, 0xFF00FF00.
                        ColorGradientDialogView.this.colors[index] = Color.HSVToColor(new float[]{progress, 1, 1});
                        showPreview();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(sliders[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        reset();
    }

    public void reset() {
        float[] hsv = new float[3];
        for (int i = 0; i < 2; i++) {
            colors[i] = initialColors[i];
            Color.colorToHSV(colors[i], hsv);
            // Only the hue is shown, rounded; a pale or dark initial colour keeps its saturation
            // and brightness until the user drags.
            sliders[i].setProgress(Math.round(hsv[0]));
        }
        showPreview();
    }

    private void showPreview() {
        preview.setBackground(getGradientDrawable());
    }

    /** A new drawable of the chosen gradient, top left to bottom right. */
    public GradientDrawable getGradientDrawable() {
        // Passes a copy, so later slider moves cannot reach this drawable's colours.
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors.clone());
    }
}
