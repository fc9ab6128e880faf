/*
 * Lists one FilterRes for each GPUFilterType in a horizontal strip, all sharing one scaled-down
 * sample as their source. setSrcBitmap must come before initFilters, since each item takes the
 * sample field at the moment it is built; a tap selects the cell and reports the item with the tag
 * "filter" and its position. dispose frees the adapter and then the sample.
 */
package meltavik.best.libfreecollage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.view.WBOnResourceChangedListener;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

/**
 * A strip of the filter presets, each shown on a small copy of the source picture; a tap reports
 * the preset's FilterRes to the listener.
 */
public class ViewSelectorFilter extends WBHorizontalListView implements AdapterView.OnItemClickListener {
    private Bitmap sample;
    private ResListAdapter adapter;
    private WBOnResourceChangedListener listener;

    public ViewSelectorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps a copy at most 120 px on its longer side; the picture given stays the caller's. */
    public void setSrcBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The factor is capped at 1, so pictures are only ever shrunk: a 400 x 300 picture gives k
        // = 0.3 and a 120 x 90 sample, while an 80 x 60 one keeps its size.
        float k = Math.min(1f, 120f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        sample = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * k)),
                Math.max(1, Math.round(bitmap.getHeight() * k)), true);
        // With no change in size createScaledBitmap hands back the source itself, so a copy is
        // taken to keep the sample apart from the caller's picture.
        if (sample == bitmap) {
            sample = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    public void initFilters() {
        GPUFilterType[] types = GPUFilterType.values();
        FilterRes[] items = new FilterRes[types.length];
        for (int i = 0; i < types.length; i++) {
            items[i] = new FilterRes();
            items[i].setContext(getContext());
            // The lower-cased name of the enum constant is each item's name and label.
            items[i].setName(types[i].name().toLowerCase(Locale.US));
            items[i].setFilterType(types[i]);
            items[i].setSrc(sample);
        }
        adapter = new ResListAdapter(getContext(), items);
        adapter.setItemSize(70, 90, 56);
        adapter.setTextVisible(true);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setWBOnResourceChangedListener(WBOnResourceChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectPosition(position);
        if (listener != null) {
            listener.onResourceChanged(adapter.getItem(position), "filter", 0, position);
        }
    }

    public void dispose() {
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        // The sample is recycled here, only after the adapter that drew from it is gone.
        if (sample != null && !sample.isRecycled()) {
            sample.recycle();
        }
        sample = null;
    }
}
