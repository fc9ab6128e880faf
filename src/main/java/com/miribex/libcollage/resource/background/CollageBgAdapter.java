/*
 * Backs a grid of background thumbnails. init stores the context and a 60dp cell height, loadPage
 * copies up to twelve resources of one category page into items, and getView binds each one as a
 * decoded icon, a solid color or a gradient swatch. Every holder that is created stays in holders
 * so clearAll can detach and recycle the bitmaps. init must run before loadPage or getView,
 * because both use the context.
 */
package com.miribex.libcollage.resource.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.miribex.libcollage.R;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.view.image.BorderImageView;

public class CollageBgAdapter extends BaseAdapter {

	/**
	 * Views for one grid cell; bitmap is the icon this cell is responsible for recycling.
	 */
	public final class ThumbViewHolder {
		public BorderImageView image;
		public View frame;
		public Bitmap bitmap;
	}

	/** The context. */
	private Context context;
	/**
	 * Created lazily by loadPage with the one-argument constructor, so its type stays 0.
	 */
	BgCategoryProvider provider;
	/**
	 * loadPage appends pages here. clearAll sets it to null, after which getCount reports 0.
	 */
	private List<WBRes> items = new ArrayList<WBRes>();

	/**
	 * Frame height in pixels for every cell: 60dp, converted in init.
	 */
	int itemSize;

	private int pageSize = 12;

	/**
	 * Releases everything. Each tracked holder's image is detached before its bitmap is recycled,
	 * since drawing a recycled bitmap throws.
	 */
	public void clearAll() {
		if (items != null) {
			items.clear();
			items = null;
		}
		for (int i = 0; i < holders.size(); i++) {
			ThumbViewHolder holder = holders.get(i);
			holder.image.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		holders.clear();
	}

	/**
	 * Appends one page of the category given by type without clearing earlier items. The page
	 * covers indices pageindex*12 up to pageindex*12+11, clipped to the list size. For a 30-item
	 * category, page 2 walks 24 to 35 and adds the six items 24 to 29.
	 */
	public void loadPage(int pageindex, int type) {
		if (provider == null) {
			provider = new BgCategoryProvider(context);
		}
		CollageBgResourceList resourceList = provider.createResourceList(-1, type);

		if (resourceList != null) {
			pageSize = 12;
			for (int i = pageSize * pageindex; i < pageSize + pageSize * pageindex; i++) {
				if (i < resourceList.getCount()) {
					WBRes res = resourceList.getRes(i);
					items.add(res);
				}
			}
		}
	}

	/**
	 * Binds the adapter to a context and computes the item height.
	 * 
	 * @param c
	 *            the context
	 */
	public void init(Context c) {
		context = c;
		itemSize = ScreenInfoUtil.dip2px(c, 60.0F);
	}

	private List<ThumbViewHolder> holders = new ArrayList<ThumbViewHolder>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.collage_view_template_icon_item, parent, false);
			holder = new ThumbViewHolder();
			holder.image = (BorderImageView) convertView.findViewById(R.id.img_icon);
			holder.frame = convertView.findViewById(R.id.FrameLayout1);
			convertView.setTag(holder);
			// Recorded so clearAll can reach every cell's bitmap, including cells that are off
			// screen.
			holders.add(holder);
		} else {
			holder = (ThumbViewHolder) convertView.getTag();
			// A reused cell still holds the previous position's icon, so it is detached and
			// recycled before the new item is bound.
			holder.image.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		WBRes resitem = items.get(position);
		if (resitem instanceof BgResource) {
			holder.frame.getLayoutParams().height = itemSize;
			BgResource res = (BgResource) resitem;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
			// Null when the resource has no icon name, which leaves the cell empty.
			holder.bitmap = res.getIconBitmap();
			holder.image.setImageBitmap(holder.bitmap);
		} else if (resitem instanceof WBColorRes) {
			holder.frame.getLayoutParams().height = itemSize;
			WBColorRes res = (WBColorRes) resitem;
			holder.image.setImageBitmap(null);

			holder.image.setBackgroundColor(res.getColorValue());

			// The swatch side is a sixth of the screen width less 30dp, capped at itemSize minus
			// 8dp. If 330dp converts to 660px, itemSize is 120px and 8dp is 16px, then the width
			// 110 is capped to 104.
			int maxwidth = ScreenInfoUtil.dip2px(context, ScreenInfoUtil.screenWidthDp(context) - 30) / 6;
			if (maxwidth > itemSize - ScreenInfoUtil.dip2px(context, 8.0F)) {
				maxwidth = itemSize - ScreenInfoUtil.dip2px(context, 8.0F);
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
			if (lp == null) {
				lp = new FrameLayout.LayoutParams(maxwidth, maxwidth);
			} else {
				lp.width = maxwidth;
				lp.height = maxwidth;
			}
			holder.image.setLayoutParams(lp);
			holder.image.invalidate();
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		} else if (resitem instanceof GradientRes) {
			holder.frame.getLayoutParams().height = itemSize;
			GradientRes res = (GradientRes) resitem;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			int maxwidth = ScreenInfoUtil.dip2px(context, ScreenInfoUtil.screenWidthDp(context) - 30) / 6;
			if (maxwidth > itemSize - ScreenInfoUtil.dip2px(context, 8.0F)) {
				maxwidth = itemSize - ScreenInfoUtil.dip2px(context, 8.0F);
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
			if (lp == null) {
				lp = new FrameLayout.LayoutParams(maxwidth, maxwidth);
			} else {
				lp.width = maxwidth;
				lp.height = maxwidth;
			}
			holder.image.setLayoutParams(lp);
			holder.image.setImageBitmap(null);
			Drawable gradientDrawable = res.getGradientDrawable();
			// The bounds come from the view's current size, which reflects its last layout rather
			// than the lp just set.
			gradientDrawable.setBounds(0, 0, holder.image.getWidth(), holder.image.getHeight());
			// setBackground needs API 16; older devices use the deprecated setBackgroundDrawable,
			// and the NewApi suppression on getView covers this call.
			if (Build.VERSION.SDK_INT > 16) {
				holder.image.setBackground(gradientDrawable);
			} else {
				holder.image.setBackgroundDrawable(gradientDrawable);
			}
		}
		holder.image.invalidate();

		return convertView;
	}

}
