/*
 * Fills a grid with background thumbnails of three kinds (image icons, solid colours and
 * gradients) taken page by page from a BgResourceList. setContext has to run first, because it
 * supplies the context and the cell height that loadPage and getView use. loadPage creates a
 * BgListFactory on first use, builds the list for one category and appends one page of entries to
 * items. getView binds each entry to a recycled row and records every Holder it creates, so that
 * releaseItems can later clear each ImageView and recycle each bitmap the adapter decoded.
 */
package meltavik.best.libfreecollage.widget.bg;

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

import com.miribex.libcollage.resource.background.GradientRes;
import meltavik.best.libfreecollage.R;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.lib.view.image.BorderImageView;

@SuppressLint("NewApi")
public class BgGridAdapter extends BaseAdapter
{
	private Context context;
	private List<WBRes> items = new ArrayList<WBRes>();
	/**
	 * Number of entries per page; loadPage sets it back to 12 before each use.
	 */
	private int pageSize = 12;
	private List<Holder> holders = new ArrayList<Holder>();
	/**
	 * Created lazily by the first loadPage call, using the context that setContext stored.
	 */
	BgListFactory loader;
	/**
	 * Cell height in pixels (60dp converted by setContext); it is also the upper bound for the
	 * colour and gradient swatches.
	 */
	int itemHeight;

	/**
	 * Empties and nulls items, so getCount returns 0 afterwards, then detaches and recycles the
	 * bitmap of every Holder that getView has created.
	 */
	public void releaseItems() {
		if (items != null) {
			items.clear();
			items = null;
		}
		for (int i = 0; i < holders.size(); i++) {
			Holder holder = holders.get(i);
			holder.img.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		holders.clear();
	}

	/**
	 * Appends the entries with indices from 12*page up to but not including 12*(page+1), stopping
	 * at the list's end; with 30 entries, page 1 adds 12..23 and page 2 adds 24..29. Nothing is
	 * cleared first, so loading several pages accumulates them.
	 */
	public void loadPage(int page, int category) {
		if ( loader == null) {
			loader = new BgListFactory(context);
		}

		// loadList builds a fresh list on every call and ignores its first argument, so -1 has no
		// effect.
		BgResourceList list = loader.loadList(-1, category);
		if (list != null) {
			pageSize = 12;
			for (int i = pageSize * page; i < pageSize + pageSize * page && i < list.getCount(); i++) {
				WBRes res = list.getRes(i);
				items.add(res);
			}
		}
	}

	/**
	 * Must run before loadPage and getView, which read both the context and itemHeight.
	 */
	public void setContext(Context context) {
		this.context = context;
		itemHeight = ScreenInfoUtil.dip2px(context, 60.0F);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids are stable only while items is unchanged.
		return position;
	}

	/**
	 * Each row has its own Holder; bitmap is the decoded icon this row owns, kept so it can be
	 * recycled when the row is reused or released.
	 */
	public final class Holder {
		public Bitmap bitmap;
		public BorderImageView img;
		public View frame;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.view_template_icon_item, parent, false);
			holder = new Holder();
			holder.img = (BorderImageView) row.findViewById(R.id.img_icon);
			holder.frame = row.findViewById(R.id.FrameLayout1);
			row.setTag(holder);
			// Registering the holder is what lets releaseItems reach rows the grid still holds.
			holders.add(holder);
		} else {
			// On a reused row, the previous item's bitmap is detached and recycled before the new
			// item is bound, so no decoded icon is leaked.
			holder = (Holder) row.getTag();
			holder.img.setImageBitmap(null);
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		}
		WBRes res = items.get(position);
		if (res instanceof FileImageRes) {
			holder.frame.getLayoutParams().height = itemHeight;
			FileImageRes fileImgRes = (FileImageRes) res;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
			// The icon is decoded again on every bind; the holder owns the result until the next
			// bind or release.
			holder.bitmap = fileImgRes.getIconBitmap();
			holder.img.setImageBitmap(holder.bitmap);
		} else if (res instanceof ColorRes) {
			holder.frame.getLayoutParams().height = itemHeight;
			ColorRes colorRes = (ColorRes) res;
			holder.img.setImageBitmap(null);
			// Colours are drawn as the view background, so the image is cleared first to keep it
			// from covering the colour.
			holder.img.setBackgroundColor(colorRes.getColor());

			android.widget.FrameLayout.LayoutParams fl = (android.widget.FrameLayout.LayoutParams) holder.img.getLayoutParams();
			// a sixth of the screen width, at most the item height less a margin
			int height = ScreenInfoUtil.dip2px(context, ScreenInfoUtil.screenWidthDp(context) - 30) / 6;

			// Worked example at density 2 on a 390dp-wide screen: dip2px(360)/6 = 120, itemHeight
			// is 120 and 8dp is 16, so the swatch is clamped to 104 pixels square.
			if (height > (itemHeight - ScreenInfoUtil.dip2px(context, 8.0F))) {
				height = itemHeight - ScreenInfoUtil.dip2px(context, 8.0F);
			}
			// A view that has no layout params yet gets new square params; otherwise the existing
			// ones are resized in place.
			if (fl == null) {
				fl = new FrameLayout.LayoutParams(height, height);
			} else {
				fl.width = height;
				fl.height = height;
			}
			holder.img.setLayoutParams(fl);
			holder.img.invalidate();
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			holder.bitmap = null;
		} else if (res instanceof GradientRes) {
			holder.frame.getLayoutParams().height = itemHeight;
			GradientRes gradientRes = (GradientRes) res;
			if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
				holder.bitmap.recycle();
			}
			int height = ScreenInfoUtil.dip2px(context, ScreenInfoUtil.screenWidthDp(context) - 30) / 6;

			if (height > (itemHeight - ScreenInfoUtil.dip2px(context, 8.0F))) {
				height = itemHeight - ScreenInfoUtil.dip2px(context, 8.0F);
			}

			android.widget.FrameLayout.LayoutParams fl = (android.widget.FrameLayout.LayoutParams) holder.img.getLayoutParams();
			if (fl == null) {
				fl = new FrameLayout.LayoutParams(height, height);
			} else {
				fl.width = height;
				fl.height = height;
			}
			holder.img.setLayoutParams(fl);

			holder.img.setImageBitmap(null);
			Drawable drawable = gradientRes.getGradientDrawable();
			// The bounds come from the view's current width and height, which are 0 before the
			// view has been laid out.
			drawable.setBounds(0, 0, holder.img.getWidth(), holder.img.getHeight());
			// Above API 16 setBackground is called; on older levels the earlier
			// setBackgroundDrawable is used instead.
			if (Build.VERSION.SDK_INT > 16) {
				holder.img.setBackground(drawable);
			} else {
				holder.img.setBackgroundDrawable(drawable);
			}
		}
		holder.img.invalidate();
		return row;
	}
}
