/*
 * Builds the gradient bar in code. It keeps only the GradientRes entries of the shared background
 * manager, shows them in a horizontal list two item-heights tall, and adds an inflated row below
 * holding the hue slider and the close button. Taps on the list, moves of the slider by the user
 * and the close button each go to the one listener, if it is set.
 */
package com.miribex.libcollage.widget.gradient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import meltavik.best.libtemplate.widget.background.BackgroundResAdapter;
import meltavik.best.libtemplate.widget.background.BackgroundResManager;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

/**
 * The gradient bar: the background gradients in a strip, a hue slider (a turn of -180 to 180
 * degrees) and a close button.
 */
public class GradientBarView extends LinearLayout {

    public interface OnGradientBgChangedListener {
        void onClose();

        void onGradientSelected(WBRes res);

        void onHueChanged(float hue);

        void onGradientChanged(WBRes res);
    }

    private OnGradientBgChangedListener listener;

    public GradientBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.collage_panel);
        BackgroundResManager manager = BackgroundResManager.getInstance(context);
        // The list's positions index this filtered list, not the manager, so a tap at position 0
        // is the first gradient even when plain backgrounds come before it.
        final List<WBRes> gradients = new ArrayList<WBRes>();
        for (int i = 0; i < manager.getCount(); i++) {
            if (manager.getRes(i) instanceof GradientRes) {
                gradients.add(manager.getRes(i));
            }
        }
        // Twice the shared item height, used both for the adapter's cells and for the list's own
        // height.
        int height = getResources().getDimensionPixelSize(R.dimen.collage_item_height) * 2;
        final BackgroundResAdapter adapter = new BackgroundResAdapter(context, gradients.toArray(new WBRes[0]), height);
        WBHorizontalListView list = new WBHorizontalListView(context, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the cell before reporting, so the strip shows the pick even when no
                // listener is set.
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.onGradientSelected(gradients.get(position));
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Inflated without a parent and added last, so it sits under the gradient list in this
        // vertical layout.
        View row = inflate(context, R.layout.collage_gradient_hue, null);
        ((SeekBar) row.findViewById(R.id.seekbar_hue)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code is ignored; only moves by the user reach the listener.
                if (listener != null && fromUser) {
                    // Shifts the progress so that its middle means no turn: progress 180 gives 0,
                    // and 90 gives -90.
                    listener.onHueChanged(progress - 180);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(row);
    }

    public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
        this.listener = listener;
    }
}
