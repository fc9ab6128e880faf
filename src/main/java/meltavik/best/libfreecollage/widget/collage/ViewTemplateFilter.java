/*
 * Lists the lens filters supplied by LensResProvider in a horizontal strip and passes the tapped
 * entry to a FilterSelectorListener. The constructor inflates the layout and loads the list at
 * once. Each tap is resolved by its position against the same provider that filled the list.
 * release() detaches and disposes the adapter and drops the provider and list.
 */
package meltavik.best.libfreecollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.resource.LensResProvider;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

public class ViewTemplateFilter extends
        FrameLayout implements
        OnItemClickListener {
    private WBHorizontalListView filterList;
    private LensResProvider filterManager;
    private FilterSelectorListener listener;
    private GPUFilterType filterType = null;
    WBResAdapter adapter;


    public ViewTemplateFilter(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_template_filter, this, true);
        filterList = (WBHorizontalListView) findViewById(R.id.hrzList);
        loadFilters();
    }

    private void loadFilters() {
        if (filterManager == null) {

            // This provider needs a Context; it is built once and kept if a load runs again.
            filterManager = new LensResProvider(
                    getContext());
        }

        int count = filterManager.getCount();
        WBRes[] bgs = new WBRes[count];

        // Fills the array in provider order, so positions in onItemClick map straight back to
        // getRes indexes.
        for (int i = 0; i < count; i++) {
            WBRes res = filterManager.getRes(i);
            bgs[i] = res;
        }

        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
        filterList.setVisibility(View.VISIBLE);
        // No image or item size is set here, so the adapter keeps its own default size.
        adapter = new WBResAdapter(
                getContext(), bgs);
        filterList.setAdapter(adapter);
        filterList.setOnItemClickListener(this);
    }

    /**
     * Removes the adapter from the list before disposing it; afterwards filterList is null, so
     * loadFilters must not run again.
     */
    public void release() {
        if (filterManager != null) {
            filterManager = null;
        }

        if (filterList != null) {
            filterList.setAdapter(null);
            filterList = null;
        }
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // A released provider gives null, which is still passed on; with no listener set the tap
        // does nothing.
        WBRes res = null;
        if (filterManager != null) {
            res = filterManager.getRes(position);
        }
        if (listener != null) {
            listener.onFilterSelected(res);
        }
    }

    public void setOnTemplateFilterSeletorListener(
            FilterSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the WBRes of the tapped filter, or null once the provider has been released.
     */
    public interface FilterSelectorListener {
        public void onFilterSelected(WBRes res);
    }
}
