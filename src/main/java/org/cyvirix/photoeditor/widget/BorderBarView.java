/*
 * Lists the border resources of a BorderResProvider in a horizontal list and reports the border
 * the user taps. setupListView copies every resource of the current provider into an array for a
 * ResListAdapter. setManager swaps the provider, disposes the old adapter through release and
 * rebuilds the list. A tap looks the resource up again in the provider by position, hands it to
 * the listener and then highlights that row.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.photoeditor.R;
import org.cyvirix.photoeditor.manager.BorderResProvider;

public class BorderBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    String tag = "MirrorBorderBarView";
    View pager;
    private WBHorizontalListView listView;
    private ResListAdapter adapter;
    BorderResProvider manager;

    Context context;

    public BorderBarView(Context context) {
        super(context);
        initView(context);
    }

    public BorderBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photoeditr_border_bar, this, true);
        // The provider must exist before setupListView, which reads its count and resources. The
        // default provider is created from the constructor's context.
        manager = new BorderResProvider(context);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
        setupListView();
        pager = findViewById(R.id.layout_pager);
    }

    private void setupListView() {
        int count = manager.getCount();
        // Resources are copied once into this array, so later changes inside a provider are only
        // seen after setManager rebuilds the list.
        WBRes[] resArray = new WBRes[count];
        for (int i = 0; i < count; i++) {
            resArray[i] = manager.getRes(i);
        }
        adapter = new ResListAdapter(getContext(), resArray);
        adapter.setTextVisible(true);
        adapter.setTextColor(0xFF000000);
        adapter.setItemSize(70, 50, 50);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * Disposes the adapter and drops the reference. Because of the null check, a second call does
     * not dispose anything again.
     */
    public void release() {
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
    }

    public interface OnBorderChangedListener {
        void onBorderChanged(WBRes resItem);
    }


    public OnBorderChangedListener borderChangedListener;


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the provider directly, which matches the adapter because both were
        // filled from the same provider in the same order. The cast expects every entry to be a
        // WBBorderRes.
        WBBorderRes resItem = (WBBorderRes) manager.getRes(position);
        if (resItem != null) {
            if (borderChangedListener != null) {
                borderChangedListener.onBorderChanged(resItem);
            }
            // The listener runs before the highlight moves, and a null resource triggers neither.
            if (adapter != null) {
                adapter.setSelectPosition(position);
            }
        }
    }

    public void setManager(BorderResProvider manager) {
        this.manager = manager;
        // release comes after the new provider is stored and before setupListView, so the old
        // adapter is disposed and its replacement is built from the new provider.
        release();
        setupListView();
    }

    public void setOnBorderChangedListener(OnBorderChangedListener borderChangedListener) {
        this.borderChangedListener = borderChangedListener;
    }
}
