/*
 * A panel of controls that edits one TemplateView: a shadow switch and seek bars for inner border,
 * corner radius and outer border. bind copies the template's current values into the controls and
 * remembers the template and a TextView that shows the live value. After that, each control writes
 * straight back to the template. The TextView fades in while a bar is dragged and fades out when
 * it is released. reset drops the template, text view and close listener.
 */
package meltavik.best.libtemplate.widget.collage;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.libcollage.view.TemplateView;

import org.cyvirix.lib.util.ScreenUtil;

import meltavik.best.libtemplate.R;

public class ViewTemplateAdjust2 extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private SwitchCompat shadowSwitch;
    private SeekBar innerSeekBar;
    private SeekBar cornerSeekBar;
    private SeekBar outerSeekBar;
    private AdjustBarListener listener;
    private TemplateView templateView;
    private TextView valueText;

    /**
     * Fade duration in milliseconds for the value text.
     */
    private int animDuration = 300;
    private int height;

    /**
     * height is stored as the root layout height.
     */
    public ViewTemplateAdjust2(Context context, int height) {
        super(context);

        // Must be set before initViews, which reads it. With the XML constructor it stays 0, and
        // ly_root keeps the layout file's height.
        this.height = height;
        initViews();
    }

    public ViewTemplateAdjust2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.collage_view_template_adjust2, this, true);

        View mainLayout = findViewById(R.id.ly_root);
        // Cast to LinearLayout.LayoutParams; the height is changed in place before the first
        // layout pass, so the new value is used when the panel is first measured.
        LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
        if (height > 0)
            params.height = height;

        shadowSwitch = (SwitchCompat) findViewById(R.id.switch_shadow);

        // The thumb drawable is swapped by hand in onCheckedChanged, so it must start as the
        // closed one to match an unchecked switch.
        shadowSwitch.setThumbResource(R.drawable.switch_close);
        shadowSwitch.setTrackResource(R.drawable.switch_bg);

        shadowSwitch.setOnCheckedChangeListener(this);

        innerSeekBar = (SeekBar) findViewById(R.id.seekbar_inner);

        innerSeekBar.setOnSeekBarChangeListener(this);

        cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_corner);

        cornerSeekBar.setOnSeekBarChangeListener(this);

        outerSeekBar = (SeekBar) findViewById(R.id.seekbar_outer);

        outerSeekBar.setOnSeekBarChangeListener(this);

        findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * Assigns valueText and templateView before setting the controls, because setChecked and
     * setProgress fire the listeners below and those use both fields. Widths are stored halved in
     * the bars: an inner width of 20 shows as progress 10, and onProgressChanged sends 10 * 2 = 20
     * back. The radius is converted from px to dp for the corner bar. A null template leaves the
     * panel unchanged.
     */
    public ViewTemplateAdjust2 bind(TemplateView template, TextView valueTextView) {

        if (template != null) {
            valueText = valueTextView;
            templateView = template;
            shadowSwitch.setChecked(template.getIsShadow());
            cornerSeekBar.setProgress(ScreenUtil.px2dip(getContext(),
                    template.getRadius()));
            innerSeekBar.setProgress((int) (template.getInnerWidth() / 2.0f));
            outerSeekBar.setProgress((int) (template.getOuterWidth() / 2.0f));

        }

        return this;
    }

    public void reset() {
        templateView = null;
        valueText = null;
        listener = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            shadowSwitch.setThumbResource(R.drawable.switch_open);
        } else {
            shadowSwitch.setThumbResource(R.drawable.switch_close);
        }

        // Also runs during bind when the template's shadow flag differs from the switch.
        templateView.setShadow(isChecked);
    }

    /**
     * Runs for programmatic setProgress calls as well as drags, so bind pushes the values straight
     * back to the template.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (templateView != null) {
            valueText.setText(String.valueOf(progress));
            if (seekBar == innerSeekBar) {
                // The inner bar fills the second width slot with progress * 2 and puts -1 in the
                // third. The outer bar below does the reverse. The rotation is then set to its own
                // current value.
                templateView.updateBorderWidth(progress, progress * 2, -1);
                templateView
                        .setRotationDegree(templateView.getRotaitonDegree());
            } else if (seekBar == cornerSeekBar) {
                // The corner bar is in dp and is converted to px before updateRadius, mirroring
                // the px2dip in bind.
                int radius = ScreenUtil.dip2px(getContext(), progress);
                templateView.updateRadius(radius);
            } else if (seekBar == outerSeekBar) {
                templateView.updateBorderWidth(progress, -1, progress * 2);
                templateView
                        .setRotationDegree(templateView.getRotaitonDegree());
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(animDuration);
        valueText.setVisibility(VISIBLE);
        valueText.startAnimation(a);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
        a.setDuration(animDuration);
        // The fade-out is started, then the view is set INVISIBLE at once.
        valueText.startAnimation(a);
        valueText.setVisibility(INVISIBLE);
    }

    public void setOnAdjustBarChangeListener(AdjustBarListener l) {
        this.listener = l;
    }

    public interface AdjustBarListener {
        void onClose();
    }

}
