/*
 * A filter list adapter over a FilterRes array. Each row shows the filter's name and an icon that
 * arrives asynchronously, and the row at selectedPosition shows a select marker. viewCache records
 * which view currently shows which position, so setSelectedPosition can move the marker in place
 * without rebinding the list. The last marker made visible is kept in selectedImage so it can be
 * hidden when the selection moves.
 */
package meltavik.best.snapphotocollage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import meltavik.best.snapphotocollage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.resource.OnIconLoadListener;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenUtil;

public class FilterAdapter extends BaseAdapter {
	private int itemHeight;
	private Context context;
	private LayoutInflater inflater;
	private FilterRes[] filters;
	private int selectedPosition = 0;
	/**
	 * Maps each position to the view last returned for it. A reused view leaves the position it
	 * showed before, so each view sits under one position only.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private List<FilterHolder> holders = new ArrayList<FilterHolder>();

	public FilterAdapter(Context c, FilterRes[] items, int height) {
		this.context = c;
		this.itemHeight = height;
		filters = items;
		// Rows are never shorter than 100dp. If 100dp comes to 200px, a height of 150 is raised
		// to 200.
		if (itemHeight < ScreenUtil.dip2px(context, 100f)) {
			itemHeight = ScreenUtil.dip2px(context, 100f);
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void recycleHolders() {
		for (int i = 0; i < holders.size(); i++) {
			holders.get(i).recycle();
		}
		holders.clear();
	}

	/**
	 * The select marker shown last; both getView and setSelectedPosition update it.
	 */
	ImageView selectedImage;

	/**
	 * When the view for s is on screen, the old marker is hidden and the new one is shown
	 * directly. Otherwise only selectedPosition changes, and getView shows the marker when that
	 * row is bound.
	 */
	public void setSelectedPosition(int s) {
		this.selectedPosition = s;
		View view = viewCache.get(Integer.valueOf(s));
		if (view != null) {
			FilterHolder holder = (FilterHolder) view.getTag();
			ImageView v = holder.selectView;
			if (v != selectedImage) {
				if (selectedImage != null) {
					selectedImage.setVisibility(View.INVISIBLE);
					selectedImage.invalidate();
				}
				selectedImage = v;
			}
			if (selectedImage != null) {
				selectedImage.setVisibility(View.VISIBLE);
				selectedImage.invalidate();
			}
		}
	}

	@Override
	public int getCount() {
		return filters != null ? filters.length : 0;
	}

	@Override
	public Object getItem(int pos) {
		// Returns null when there are no filters; a position outside the array throws.
		return filters != null ? filters[pos] : null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(final int pos, View cView, ViewGroup parent) {
		View v = cView;
		final FilterHolder holder;
		if (cView == null) {
			v = inflater.inflate(R.layout.adapter_filter_item, parent, false);
			ViewGroup lyItem = (ViewGroup) v.findViewById(R.id.ly_item);
			ViewGroup.LayoutParams layoutParams = lyItem.getLayoutParams();
			layoutParams.height = itemHeight;
			lyItem.setLayoutParams(layoutParams);
			ImageView mainView = (ImageView) v.findViewById(R.id.img_main);
			ImageView selectView = (ImageView) v.findViewById(R.id.img_select);
			TextView hintText = (TextView) v.findViewById(R.id.txt_name);
			holder = new FilterHolder();
			holder.imageView = mainView;
			holder.selectView = selectView;
			holder.nameView = hintText;
			v.setTag(holder);
			holders.add(holder);
		} else {
			holder = (FilterHolder) v.getTag();
		}
		if (holder == null) {
			v = null;
			return v;
		}
		// Without filters the row is returned unfilled, though it is still recorded for pos.
		if (filters == null) {
			viewCache.put(Integer.valueOf(pos), v);
			return v;
		}
		// recycle clears the previous image, so the row stays blank until the new icon arrives.
		holder.recycle();
		WBRes res = filters[pos];
		res.setContext(context);
		// The callback fills the holder's image view once the icon is ready, unless the row has
		// since been reused for another position.
		holder.position = pos;
		res.getAsyncIconBitmap(new OnIconLoadListener() {

			@Override
			public void onIconLoaded(Bitmap bmp) {
				// For example, a row bound to position 3 and then reused for 10 holds position 10
				// when icon 3 arrives, so icon 3 is dropped.
				if (bmp != null && holder.position == pos) {
					holder.imageView.setImageBitmap(bmp);
				}
			}
		});
		holder.nameView.setText(res.getShowText());

		if (pos == selectedPosition) {
			holder.selectView.setVisibility(View.VISIBLE);
			selectedImage = holder.selectView;
		} else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}
		// A reused view is first removed from the entry for the position it showed before.
		// Stepping from 3 to 10 therefore leaves no stale entry under 3 for setSelectedPosition(3)
		// to find.
		viewCache.values().remove(v);
		viewCache.put(Integer.valueOf(pos), v);
		return v;
	}

	private static class FilterHolder {
		public ImageView imageView;
		public ImageView selectView;
		public TextView nameView;
		public int position;

		// Detaches the shown bitmap from the view and recycles it.
		private void recycleImage(ImageView v) {
			if (v != null) {
				Drawable drawable = v.getDrawable();
				v.setImageBitmap(null);
				if (drawable != null) {
					BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
					bmpDrawable.setCallback(null);
					Bitmap bmp = bmpDrawable.getBitmap();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}
				}
			}
		}

		public void recycle() {
			recycleImage(imageView);
		}
	}
}
