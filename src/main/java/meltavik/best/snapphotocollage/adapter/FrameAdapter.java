/*
 * A frame list adapter over a WBRes array. Each row shows the resource's icon bitmap, loaded
 * synchronously, and its name, with a select marker on selectedPosition. Changing the selection
 * recycles every tracked row's bitmap and calls notifyDataSetChanged, so the list rebinds each
 * visible row and getView reloads icons and markers. Holders are tracked in a list that
 * setSelectedPosition empties and getView refills.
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
import java.util.List;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenUtil;

public class FrameAdapter extends BaseAdapter {
	private int itemHeight;
	private Context context;
	private WBRes[] items;

	private List<FrameHolder> holders = new ArrayList<FrameHolder>();
	private LayoutInflater inflater;
	private int selectedPosition = 0;

	public FrameAdapter(Context c, WBRes[] items, int height) {
		this.context = c;
		this.items = items;
		this.itemHeight = height;
		// A height below 100dp, converted to pixels, is raised to that floor.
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

	ImageView selectedImage;

	public void setSelectedPosition(int s) {
		this.selectedPosition = s;
		// Recycling before the rebind releases the old bitmaps, and getView then sets fresh ones
		// from the resources.
		recycleHolders();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int pos) {
		// With no items this returns Integer 0 instead of a resource, so a cast to WBRes is only
		// valid when items exist.
		return items != null? items[pos] : Integer.valueOf(0);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View cView, ViewGroup parent) {
		View v = cView;
		FrameHolder holder = null;
		// A new row gets itemHeight on ly_item and a holder kept as the view's tag.
		if (cView == null) {
			v = inflater.inflate(R.layout.adapter_frame_item, parent, false);
			ViewGroup lyItem = (ViewGroup) v.findViewById(R.id.ly_item);
			ViewGroup.LayoutParams layoutParams = lyItem.getLayoutParams();
			layoutParams.height = itemHeight;
			lyItem.setLayoutParams(layoutParams);
			ImageView mainView = (ImageView) v.findViewById(R.id.img_main);
			ImageView selectView = (ImageView) v.findViewById(R.id.img_select);
			TextView hintText = (TextView) v.findViewById(R.id.txt_name);
			holder = new FrameHolder();
			holder.imageView = mainView;
			holder.selectView = selectView;
			holder.nameView = hintText;
			v.setTag(holder);
			holders.add(holder);
		} else {
			holder = (FrameHolder) v.getTag();
			// setSelectedPosition forgets the holders, so a reused row is tracked again here.
			if (holder != null && !holders.contains(holder)) {
				holders.add(holder);
			}
		}
		if (holder == null) {
			v = null;
			return v;
		}
		if (items == null) {
			return v;
		}
		// recycle frees the bitmap the row showed before the new icon is set.
		holder.recycle();
		WBRes res = items[pos];
		res.setContext(context);
		// getIconBitmap is called on each bind. The bitmap it returns is the one recycle frees
		// when the row is next reused or the selection changes.
		holder.imageView.setImageBitmap(res.getIconBitmap());
		holder.nameView.setText(res.getShowText());

		// The marker's visibility is set on every bind, because a reused row may still carry it
		// from its old position.
		if (pos == selectedPosition) {
			holder.selectView.setVisibility(View.VISIBLE);
			selectedImage = holder.selectView;
		} else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	private static class FrameHolder {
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
