/*
 * Shows a panel with a seek bar and an OK button for double-blur strength and reports both to a
 * DoubleBlurAdjustListener. It inflates view_doubule_blur_adjust and sets the root to the height
 * passed to the constructor.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import meltavik.best.snapphotocollage.R;

public class BestDoubleBlurAdjustView extends RelativeLayout {

    SeekBar seekBar;
    DoubleBlurAdjustListener listener;
    /**
     * The constructor overwrites this with its argument; it then follows the bar's value after
     * each drag made while a listener is set.
     */
    int progress = 20;
    int height = 0;
    private Context context;

    public BestDoubleBlurAdjustView(Context context,int progress,int height) {
        super(context);
        this.context = context;
        this.progress = progress;
        this.height = height;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_doubule_blur_adjust, this, true);

        RelativeLayout root = (RelativeLayout)this.findViewById(R.id.root_doubleblur_adjust);
        LayoutParams rootP = (LayoutParams)root.getLayoutParams();
        // A fixed height from the caller replaces whatever height the layout file gives.
        rootP.height = height;

        // swallow clicks so they do not reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        View okview = this.findViewById(R.id.img_common_ok);
        // The OK button only notifies the listener; the panel itself does nothing else on a tap.
        okview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkClicked();
                }
            }
        });

        seekBar = (SeekBar) this.findViewById(R.id.blurSeekBar);
        // The starting value is set before the change listener is attached, so it is never
        // reported.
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
                // Reports once, when the drag ends; steps during the drag are ignored. A drag made
                // while no listener is set is not reported and leaves the stored progress
                // unchanged.
                if (listener != null) {
                    BestDoubleBlurAdjustView.this.progress = seekBar.getProgress();
                    listener.onBlurChanged(BestDoubleBlurAdjustView.this.progress);
                }
            }
        });
    }

    public void setOnDoubleBlurAdjustViewListener(DoubleBlurAdjustListener listener)
    {
        this.listener = listener;
    }

    public interface DoubleBlurAdjustListener {
        void onOkClicked();

        void onBlurChanged(int value);
    }
}
