/*
 * Shows a strip of adjustment icons from AdjustResAdapter inside an inflated ResImageLayout and
 * passes each tap on to an optional outside listener. Construction inflates the layout, wires an
 * internal click handler into the layout, then builds the adapter. refreshAdapter can be called
 * again later to rebuild the strip.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import org.cyvirix.lib.resource.adapter.ResImageAdapter;
import org.cyvirix.lib.resource.view.ResImageLayout;
import org.cyvirix.photoeditor.R;

public class AdjustModeBar extends RelativeLayout {
    private ResImageLayout imageLayout;
    private ResImageAdapter adapter;
    private Context context;

    public AdjustModeBar(Context context) {
        super(context);
        initView(context);
    }

    public AdjustModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_adjust_bar, this, true);
        // The context is stored before refreshAdapter runs, because refreshAdapter builds the new
        // adapter from this field.
        this.context = context;
        this.imageLayout = (ResImageLayout)this.findViewById(R.id.bottomImageLayout);
        // The internal handler is assigned straight to the layout's field. Taps reach the outside
        // listener only through it, so that listener can be swapped at any time without touching
        // the layout.
        this.imageLayout.itemClickListener = new ItemClickHandler();
        this.refreshAdapter();
    }

    /**
     * Disposes any previous adapter before replacing it, so repeated calls leave only one live
     * adapter. The new strip uses 40 by 40 images, resets the selected image location to 0 and
     * makes the bar visible.
     */
    public void refreshAdapter() {
        if(this.adapter != null) {
            this.adapter.dispose();
            this.adapter = null;
        }

        this.adapter = new AdjustResAdapter(this.context);
        this.adapter.setImageSize(40, 40);
        this.imageLayout.setSelectImageLocation(0);
        this.imageLayout.setAdapter(this.adapter);
        this.setVisibility(View.VISIBLE);
    }

    public ResImageLayout.OnItemClickListener itemClickListener;

    public void setItemClickListener(ResImageLayout.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    private class ItemClickHandler implements ResImageLayout.OnItemClickListener {
        @Override
        public void ItemClick(View view, int position, String resString) {
            // Runs the bar's own hook first, then forwards the same view, position and resource
            // string unchanged. With no outside listener set, the tap goes no further.
            AdjustModeBar.this.onItemClicked();
            if(AdjustModeBar.this.itemClickListener != null) {
                AdjustModeBar.this.itemClickListener.ItemClick(view, position, resString);
            }

        }
    }

    private void onItemClicked() {
    }
}
