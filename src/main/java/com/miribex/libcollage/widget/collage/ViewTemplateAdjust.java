package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

import java.util.Arrays;

/**
 * The adjust bar of the libcollage screen: sliders for the outer and inner spacing, the corners
 * (dp) and the rotation (0 to 30, 15 being none). A move by the user reports the slider's type,
 * 1 outer, 2 inner, 3 corner, 4 rotation, and its value.
 */
public class ViewTemplateAdjust extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public interface AdjustListener {
        void onAdjustChanged(int adjustType, int progress);
    }

    public AdjustListener adjustListener;
    private final SeekBar[] bars = new SeekBar[4];

    public ViewTemplateAdjust(Context context) {
        super(context);
        inflate(context, R.layout.collage_view_template_adjust, this);
        int[] ids = {R.id.seekbar_outer, R.id.seekbar_inner, R.id.seekbar_corner, R.id.seekbar_rotation};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = (SeekBar) findViewById(ids[i]);
            bars[i].setOnSeekBarChangeListener(this);
        }
    }

    public void setOuterValue(int value) {
        bars[0].setProgress(value);
    }

    public void setInnerValue(int value) {
        bars[1].setProgress(value);
    }

    public void setCornerValue(int value) {
        bars[2].setProgress(value);
    }

    public void setRotationValue(int value) {
        bars[3].setProgress(value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && adjustListener != null) {
            adjustListener.onAdjustChanged(Arrays.asList(bars).indexOf(seekBar) + 1, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
