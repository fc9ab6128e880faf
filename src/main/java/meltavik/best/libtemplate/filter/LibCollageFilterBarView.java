/*
 * A filter selection bar. It inflates its layout, sizes itself, and fills a horizontal list with
 * every filter from FilterManager, each previewed on one sample bitmap from the assets. Tapping a
 * filter tells the listener, moves the adapter's highlight and scrolls the list. The close button
 * calls onClose. release must run when the bar goes away, because it recycles the adapter's
 * bitmaps and the sample bitmap.
 */
package meltavik.best.libtemplate.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import meltavik.best.libtemplate.R;

import com.miribex.libcollage.filter.FilterManager;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.util.ScreenUtil;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class LibCollageFilterBarView extends RelativeLayout {
	
	private Context context;
	
	
	protected FilterManager filterSource;
	protected Bitmap sampleBitmap;

	protected FilterAdapter filterAdapter;
	protected WBHorizontalListView filterListView;

	public interface FilterBarListener {
		public void onFilterSelected(WBRes resSelected, int index);

		public void onClose();
	}

	private FilterBarListener listener;

	public void setOnFilterBarViewListener(FilterBarListener listener) {
		this.listener = listener;
	}

	private int selectedIndex = 0;

	/**
	 * barHeight is assigned before initViews reads it. The field's "= 0" initializer runs before
	 * the constructor body, so it does not overwrite this value.
	 */
	public LibCollageFilterBarView(Context context, int height) {
		super(context);
		this.context = context;
		barHeight = height;
		initViews(context);
	}

	int barHeight = 0;

	private int listHeight = 0;

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.collage_template_filter_bar, this, true);
		RelativeLayout lyRoot = (RelativeLayout) findViewById(R.id.ly_root);
		LayoutParams lps = (LayoutParams) lyRoot.getLayoutParams();
		// The bar is at least 130dp tall, and the list gets the bar height minus 30dp. At density
		// 2, a requested 300px bar stays 300px and the list gets 240px.
		int defaultHeight = ScreenUtil.dip2px(this.context, 130);
		if(barHeight > defaultHeight){
			lps.height = barHeight;
		}else {
			lps.height = defaultHeight;
		}
		listHeight = lps.height - ScreenUtil.dip2px(this.context, 30);
		// An empty listener makes the root clickable, so taps on the bar are consumed and do not
		// reach the views behind it.
		lyRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		RelativeLayout lyFunction = (RelativeLayout) findViewById(R.id.function_area);
		LayoutParams fLps = (LayoutParams) lyFunction.getLayoutParams();
		fLps.height = listHeight;

		filterSource = new FilterManager(getContext());
		filterListView = (WBHorizontalListView) findViewById(R.id.filter_listview);
		filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (filterAdapter != null) {
					FilterRes filter = (FilterRes) filterAdapter
							.getItem(position);
					if (listener != null) {
						listener.onFilterSelected(filter, position);
					}

					selectedIndex = position;

					filterAdapter.selectPosition(position);

					if (filterListView != null) {
						// Scroll so that the tapped item sits in the middle of the screen.
						int scrollSkip = ScreenUtil.dip2px(context, 80) * position + (ScreenUtil.dip2px(context, 80) - ScreenUtil.screenWidth(context)) / 2;
						filterListView.scrollToX(scrollSkip);
					}

				}
			}
		});
		int filterCount = filterSource.getCount();
		// One bitmap is the source image for every filter preview, so it must outlive the adapter
		// and is recycled only in release.
		sampleBitmap = BitmapUtil.loadFromAssets(getResources(),
				"filter/mm.jpg");

		FilterRes[] resList = new FilterRes[filterCount];
		for (int i = 0; i < filterCount; i++) {
			FilterRes res = (FilterRes) filterSource
					.getRes(i);

			resList[i] = res;
			res.setSrc(sampleBitmap);

		}

		if (filterAdapter == null) {
			filterAdapter = new FilterAdapter(getContext(), resList, listHeight);
			// selectedIndex is still 0 here, so the first filter starts highlighted.
			filterAdapter.selectPosition(selectedIndex);

		}
		filterListView.setAdapter(filterAdapter);

		findViewById(R.id.layout_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClose();
						}
					}
				});
	}

	/**
	 * The adapter is detached from the list before its holders' bitmaps are recycled, so the list
	 * does not draw freed bitmaps. The fields are then nulled, which makes a later tap a no-op.
	 */
	public void release() {
		if (filterListView != null) {
			filterListView.setAdapter(null);
			filterListView = null;
		}

		if (filterAdapter != null) {
			filterAdapter.recycleHolders();
			filterAdapter = null;
		}

		if (sampleBitmap != null && sampleBitmap.isRecycled() == false) {
			sampleBitmap.recycle();
			sampleBitmap = null;
		}
	}
}
