/*
 * Shows the editing tools from EditResAdapter in an inflated ResImageLayout and forwards taps on
 * them to an optional outside listener. The constructor stores the context, registers an internal
 * ItemClickHandler on the layout and builds the adapter. refreshAdapter can rebuild the adapter
 * later.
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

public class EditBarView extends RelativeLayout {
    private ResImageLayout imageLayout;
    private ResImageAdapter adapter;
    private Context context;

    public EditBarView(Context context) {
        super(context);
        initView(context);
    }

    public EditBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_bottom_edit, this, true);
        // Stored before refreshAdapter runs, because refreshAdapter creates the adapter from this
        // field.
        this.context = context;
        this.imageLayout = (ResImageLayout)this.findViewById(R.id.ImageLayout);
        this.imageLayout.setOnItemClickListener(new ItemClickHandler());
        this.refreshAdapter();
    }

    /**
     * Any earlier adapter is disposed before the new one replaces it. Images are 32 by 32, and
     * unlike AdjustModeBar no selected location is reset here.
     */
    public void refreshAdapter() {
        if(this.adapter != null) {
            this.adapter.dispose();
            this.adapter = null;
        }

        this.adapter = new EditResAdapter(this.context);
        this.adapter.setImageSize(32, 32);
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
            // The tap is passed on with the same view, position and resource string. With no
            // listener set, it is dropped.
            if(EditBarView.this.itemClickListener != null) {
                EditBarView.this.itemClickListener.ItemClick(view, position, resString);
            }

        }
    }
}
