/*
 * Offers a blur strength slider, a thumbnail of the image being blurred, an add icon and a return
 * button, and reports changes through BlurStyleListener. Progress is divided by 100 before it is
 * reported, so a progress of 20 is sent as 0.2. Full values are sent when the user lifts the
 * finger, and tapping the thumbnail asks the listener to choose a new picture. setBlurImage and
 * setBlurSeekBarRatio let the caller show the current image and strength.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import meltavik.best.libfreecollage.R;

import org.cyvirix.lib.view.image.IgnoreRecycleImageView;

public class ViewBgImageBlur extends RelativeLayout {

    private Context context = null;

    private FrameLayout returnLayout;
    private BlurStyleListener listener;

    private IgnoreRecycleImageView blurImageView;

    private SeekBar blurSeekBar;
    private View addImageView;
    /**
     * Progress from the last finished drag; starts at 20.
     */
    int blurValue = 20;

    public ViewBgImageBlur(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_free_blur, this, true);
        returnLayout = (FrameLayout) findViewById(R.id.ly_return);
        returnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFreedomBlurStyleCancel();
                }
            }
        });

        blurSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
        blurSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurValue = blurSeekBar.getProgress();
                // A progress of 35 is reported as 0.35. The listener is called without a null
                // check, so it must be set before the user can drag.
                float blurpercent = (blurSeekBar.getProgress()) / 100f;
                listener.onFreedomBlurStyleChange(blurpercent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                float blurpercent = blurSeekBar.getProgress() / 100f;

                // Only a drop to zero is reported while dragging; other values on release
                if (blurpercent == 0) {
                    listener.onFreedomBlurStyleChange(blurpercent);
                }
            }
        });
        blurImageView = (IgnoreRecycleImageView) findViewById(R.id.img_blur);
        // Calls the listener directly, so it must be set before the thumbnail can be tapped.
        blurImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFreedomBlurStylePicChoose();
            }
        });
        addImageView = findViewById(R.id.img_add);
    }

    /**
     * Hiding uses INVISIBLE, so the add icon keeps its space in the layout.
     */
    public void setImgAddVisible(boolean isVisible) {
        if (isVisible) {
            addImageView.setVisibility(View.VISIBLE);
        } else {
            addImageView.setVisibility(View.INVISIBLE);
        }

    }

    public void reset() {
    }

    public void setOnFreedomBlurStyleListener(BlurStyleListener listener) {
        this.listener = listener;
    }

    public interface BlurStyleListener {
        public void onFreedomBlurStyleChange(float blurpercent);

        public void onFreedomBlurStyleCancel();

        public void onFreedomBlurStylePicChoose();
    }


    /**
     * Moving the bar to 0 this way also reaches onProgressChanged and so reports 0 to the
     * listener, which must then be set; other values are shown without being reported.
     */
    public void setBlurSeekBarRatio(int ratio) {
        blurSeekBar.setProgress(ratio);
    }

    public void setBlurImage(Bitmap bitmap) {
        blurImageView.setImageBitmap(bitmap);

    }
}
