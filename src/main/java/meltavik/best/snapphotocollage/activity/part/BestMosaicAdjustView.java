package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;

/**
 * The mosaic's block size panel: the blur's panel with a range of 0 to 20; the value is reported
 * when the drag ends.
 */
public class BestMosaicAdjustView extends BestBlurAdjustView {

    public interface OnMosaicAdjustViewListener {
        void onCloseClicked();

        void onMosaicChanged(int progress);
    }

    public BestMosaicAdjustView(Context context, int progress, int barHeight) {
        super(context, progress, barHeight);
        seekBar.setMax(20);
        seekBar.setProgress(progress);
    }

    public void setOnMosaicAdjustViewListener(final OnMosaicAdjustViewListener listener) {
        setOnBlurAdjustViewListener(new BlurAdjustListener() {
            @Override
            public void onOkClicked() {
                listener.onCloseClicked();
            }

            @Override
            public void onBlurChanged(int value) {
                listener.onMosaicChanged(value);
            }
        });
    }
}
