/*
 * A bottom panel for the blurred-background feature. It inflates its layout and forwards three
 * user actions to one BlurBarListener: the background-select button, seek bar progress changes,
 * and the close button. Each handler checks for a null listener, so events before
 * setOnBlurBarChangedListener are dropped. setBlurValue and setHeight let the owner drive the seek
 * bar and resize the root layout.
 */
package meltavik.best.libtemplate.widget.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import meltavik.best.libtemplate.R;

public class TemplateBlurBar extends RelativeLayout {
    private SeekBar seekBar;
    private BlurBarListener listener;

    private RelativeLayout rootLayout;

    public TemplateBlurBar(Context context) {
        super(context);

        initViews();
    }


    public TemplateBlurBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Called from both constructors, and inflates with attachToRoot true so that findViewById
     * below finds the children inside this view.
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.collage_template_blur_bar, this, true);

        rootLayout = (RelativeLayout) findViewById(R.id.ly_root);

        findViewById(R.id.btn_blur_bg_select)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBgSelected();
                        }
                    }
                });

        seekBar = (SeekBar) findViewById(R.id.seekBar_blur_bg);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onBlurValueChanged(progress);
                }
            }
        });

        findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBlurClosed();
                }
            }
        });
    }

    /**
     * If value differs from the current progress, this reaches the listener through
     * onProgressChanged.
     */
    public void setBlurValue(int value) {
        seekBar.setProgress(value);
    }

    /**
     * Changes the height of ly_root only, not of this view, and the cast requires its layout
     * params to be RelativeLayout.LayoutParams.
     */
    public void setHeight(int height) {
        LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
        params.height = height;
        rootLayout.setLayoutParams(params);
    }


    public void setOnBlurBarChangedListener(BlurBarListener l) {
        this.listener = l;
    }

    public interface BlurBarListener {
        void onBgSelected();

        void onBlurValueChanged(int value);

        void onBlurClosed();
    }
}
