/*
 * A list adapter over a WBRes array that shows each resource's icon, loaded synchronously, and its
 * name, with a select marker on selectedPosition. viewCache keeps which view now shows which
 * position, so setSelectedPosition can hide the previous marker and show the new one in place
 * without rebinding. Holders are kept so that recycleHolders can free every row's icon bitmap.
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

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenUtil;

public class LeakAdapter extends BaseAdapter {
	private int itemHeight;
	private Context context;
	private WBRes[] items;
	/**
	 * Maps each position to the view last returned for it. A reused view leaves the position it
	 * showed before, so each view is listed under one position only.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private List<LeakHolder> holders = new ArrayList<LeakHolder>();
	private LayoutInflater inflater;
	private int selectedPosition = 0;

	public LeakAdapter(Context c, WBRes[] items, int height) {
		this.context = c;
		this.itemHeight = height;
		this.items = items;
		// Row height has a floor of 100dp converted to pixels, and any smaller height is raised to
		// it.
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
	 * The last marker made visible, hidden when the selection moves to another row that is on
	 * screen.
	 */
	ImageView selectedImage;

	public void setSelectedPosition(int s) {
		this.selectedPosition = s;
		// A position that is not on screen has no view here. Only selectedPosition changes then,
		// and the marker appears when getView binds that row.
		View view = viewCache.get(Integer.valueOf(s));
		if (view != null) {
			LeakHolder holder = (LeakHolder) view.getTag();
			ImageView v = holder.selectView;
			// Selecting the row that is already marked skips the hide step and just shows the
			// marker again.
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
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items != null ? items[pos] : null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(final int pos, View cView, ViewGroup parent) {
		View v = cView;
		final LeakHolder holder;
		if (cView == null) {
			v = inflater.inflate(R.layout.adapter_leak_item, parent, false);
			ViewGroup lyItem = (ViewGroup) v.findViewById(R.id.ly_item);
			ViewGroup.LayoutParams layoutParams = lyItem.getLayoutParams();
			layoutParams.height = itemHeight;
			lyItem.setLayoutParams(layoutParams);
			ImageView mainView = (ImageView) v.findViewById(R.id.img_main);
			ImageView selectView = (ImageView) v.findViewById(R.id.img_select);
			TextView hintText = (TextView) v.findViewById(R.id.txt_name);
			holder = new LeakHolder();
			holder.imageView = mainView;
			holder.selectView = selectView;
			holder.nameView = hintText;
			v.setTag(holder);
			holders.add(holder);
		} else {
			holder = (LeakHolder) v.getTag();
		}
		if (holder == null) {
			v = null;
			return v;
		}
		// Without items the row is returned unfilled, though it is still recorded for pos.
		if (items == null) {
			viewCache.put(Integer.valueOf(pos), v);
			return v;
		}
		// recycle frees the icon this row showed for its previous position.
		holder.recycle();
		WBRes res = items[pos];
		res.setContext(context);
		holder.imageView.setImageBitmap(res.getIconBitmap());
		holder.nameView.setText(res.getShowText());

		// Binding the selected position also records its marker as selectedImage, so a later
		// setSelectedPosition knows which marker to hide.
		if (pos == selectedPosition) {
			holder.selectView.setVisibility(View.VISIBLE);
			selectedImage = holder.selectView;
		} else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}
		// For example, a view moving from position 2 to 9 is removed from key 2 and put under 9,
		// so setSelectedPosition(2) no longer finds it.
		viewCache.values().remove(v);
		viewCache.put(Integer.valueOf(pos), v);
		return v;
	}
	private static class LeakHolder {
		public ImageView imageView;
		public ImageView selectView;
		public TextView nameView;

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
