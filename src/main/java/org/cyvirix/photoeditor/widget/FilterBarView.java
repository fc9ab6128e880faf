/*
 * Shows the filters of a FilterResProvider in a horizontal list, each previewed on a small
 * thumbnail of the current photo, and reports the chosen filter to a FilterBarListener.
 * setDataAdapter is the central step: it hands the current thumbnail to every FilterRes, disposes
 * the old ResListAdapter and installs a new one. The constructors call it once with no thumbnail.
 * Each setSrc call first replaces the thumbnail and then calls it again. A tap moves the adapter's
 * selection and sends the item, the item count and its position to the listener.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.bitmap.UriBitmapLoader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.photoeditor.R;
import org.cyvirix.photoeditor.manager.FilterResProvider;

public class FilterBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    protected WBHorizontalListView listView;
    protected ResListAdapter adapter;
    FilterResProvider dataSource;

    private FilterBarListener listener;

    private Bitmap sourceBitmap;

    private int textColor = -1;

    private int selectionMode = 0;


    /**
     * filter list view item selection listener
     */
    public interface FilterBarListener {
        void onFilterSelected(WBRes item, String filterName, int count, int index);
    }

    private Context context;

    public FilterBarView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Returns a maxEdge by maxEdge square: the short side is scaled to maxEdge, the long side in
     * proportion, and then the centre is cut out. For 400x200 and 130, longEdge is 400*130/200 =
     * 260, so the scaled image is 260x130 and the crop starts at x 65, y 0. If either side is
     * already at most maxEdge, the source is returned unchanged and not squared. Null input, a
     * non-positive edge or a failed create yields null.
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxEdge) {
        if (src == null || maxEdge <= 0)
            return null;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        if (srcWidth <= maxEdge || srcHeight <= maxEdge)
            return src;

        int dstWidth;
        int dstHeight;

        Bitmap resized;
        // scale
        int max = Math.max(srcWidth, srcHeight);
        int min = Math.min(srcWidth, srcHeight);
        int longEdge = max * maxEdge / min;
        if (srcWidth > srcHeight) {
            dstWidth = longEdge;
            dstHeight = maxEdge;
        } else {
            dstWidth = maxEdge;
            dstHeight = longEdge;
        }
        try {
            resized = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        } catch (Exception ex) {
            return null;
        }
        // cut
        int xOffset = (dstWidth - maxEdge) / 2;
        int yOffset = (dstHeight - maxEdge) / 2;
        try {
            src = Bitmap.createBitmap(resized, xOffset, yOffset, maxEdge, maxEdge);
            // Only the intermediate scaled bitmap is recycled here, once the crop exists.
            resized.recycle();
        } catch (Exception ex) {
            src = null;
        }
        return src;
    }


    private void initView(Context context) {
        dataSource = new FilterResProvider(context);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_photodeitr_filter_bar, this, true);
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);
        setDataAdapter(dataSource);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectPosition(position);
        WBRes rs = adapter.getItem(position);
        listener.onFilterSelected(rs, "", adapter.getCount(), position);
    }

    public void setDataAdapter(ResManager ds) {
        int len = ds.getCount();
        FilterRes[] items = new FilterRes[len];
        for (int i = 0; i < len; i++) {
            FilterRes res = (FilterRes) ds.getRes(i);
            // Every resource gets the current thumbnail, which is null until setSrc has run.
            res.setSrc(sourceBitmap);
            items[i] = res;
        }

        // The old adapter is disposed before it is replaced, so each rebuild leaves only one live
        // adapter.
        if (adapter != null)
            adapter.dispose();
        adapter = null;
        adapter = new ResListAdapter(getContext(), items);
        adapter.setItemSize(Math.round(75 * 1), 60, 60);
        // The initial text color -1 is 0xFFFFFFFF, opaque white.
        adapter.setTextColor(textColor);
        // The selection mode, size and enabling are applied only when selectionMode is not 0.
        if (selectionMode != 0) {
            adapter.setSelectMode(selectionMode);
            adapter.setSelectSize(60);
            adapter.setSelectEnabled(true);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setOnFilterBarViewListener(FilterBarListener listener) {
        this.listener = listener;
    }


    public void setSrc(Bitmap bmp) {
        // The photo is reduced by scaleBitmap with a 130 edge before the list is rebuilt, so every
        // filter preview works on the same small image.
        sourceBitmap = scaleBitmap(bmp, 130);
        setDataAdapter(dataSource);
    }

    public void setSrc(Uri uri) {
        sourceBitmap = UriBitmapLoader.load(context, uri, 130);
        setDataAdapter(dataSource);
    }


}
