package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import meltavik.best.snapphotocollage.R;

/**
 * The mosaic's block size panel, like the blur's: the value is reported when the drag ends.
 */
public class BestMosaicAdjustView extends FrameLayout {

    public interface OnMosaicAdjustViewListener {
        void onCloseClicked();

        void onMosaicChanged(int progress);
    }

    private OnMosaicAdjustViewListener listener;

    public BestMosaicAdjustView(Context context, int progress, int barHeight) {
        super(context);
        inflate(context, R.layout.view_blur_adjust, this);
        findViewById(R.id.root_blur_adjust).getLayoutParams().height = barHeight;
        findViewById(R.id.img_common_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        SeekBar seekBar = (SeekBar) findViewById(R.id.blurSeekBar);
        seekBar.setMax(20);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onMosaicChanged(seekBar.getProgress());
                }
            }
        });
    }

    public void setOnMosaicAdjustViewListener(OnMosaicAdjustViewListener listener) {
        this.listener = listener;
    }
}
