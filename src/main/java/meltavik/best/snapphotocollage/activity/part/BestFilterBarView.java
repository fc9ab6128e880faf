/*
 * Builds a horizontal list with one entry for each GPUFilterType, in the enum's declaration order,
 * and reports taps and the close button to one OnFilterBarViewListener. The constructor sizes the
 * bar and the list, fills the filters array and hands it to a FilterAdapter. A tap marks the
 * position in the adapter and passes filters[position] on. release detaches the adapter before
 * recycling its holders.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.adapter.FilterAdapter;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * The filter list: one entry per filter preset, its thumbnail the sample picture run through it,
 * with a close button.
 */
public class BestFilterBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    public interface OnFilterBarViewListener {
        void onFilterSelected(WBRes filterRes, int pos);

        void onCloseClicked();
    }

    private OnFilterBarViewListener listener;
    private WBHorizontalListView listView;
    private FilterAdapter adapter;
    private final FilterRes[] filters;

    public BestFilterBarView(Context context, int selectedPos, int barHeight) {
        super(context);
        inflate(context, R.layout.view_selector_frame, this);
        findViewById(R.id.ly_root).getLayoutParams().height = barHeight;
        // The list gets the bar height less 30 dp as dip2px converts it; if that comes to 60 px, a
        // 200 px bar leaves 140 px, and the adapter is given the same figure for its items.
        int listHeight = barHeight - ScreenInfoUtil.dip2px(context, 30);
        findViewById(R.id.function_area).getLayoutParams().height = listHeight;
        findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        // Loaded once and set as the source of every entry, so all thumbnails are made from the
        // same picture.
        Bitmap sample = BitmapUtil.loadFromAssets(getResources(), "filter/mm.jpg");
        GPUFilterType[] types = GPUFilterType.values();
        filters = new FilterRes[types.length];
        for (int i = 0; i < types.length; i++) {
            filters[i] = new FilterRes();
            filters[i].setContext(context);
            filters[i].setName(types[i].name());
            filters[i].setFilterType(types[i]);
            filters[i].setSrc(sample);
        }
        adapter = new FilterAdapter(context, filters, listHeight);
        // selectedPos counts in GPUFilterType.values() order, so index i always means types[i].
        adapter.setSelectedPosition(selectedPos);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        if (listener != null) {
            listener.onFilterSelected(filters[position], position);
        }
    }

    public void release() {
        // The list lets go of the adapter first, so it asks for no more views once the holders are
        // recycled.
        listView.setAdapter(null);
        adapter.recycleHolders();
    }
}
