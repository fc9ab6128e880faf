/*
 * A list adapter for background choices, with count and items from the BackgroundResources object
 * that getInstance returns. getView fills each row by the resource's kind. A colour becomes the
 * image view's background colour, a gradient becomes a fresh copy of its drawable set as the
 * background, and anything else shows its icon bitmap. Each inflated row's holder is kept in a
 * list, so setSelectedPosition can recycle their bitmaps before the list rebinds every visible
 * row.
 */
package meltavik.best.snapphotocollage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.effects.BackgroundResources;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.util.ScreenUtil;

public class BestBackgroundAdapter extends BaseAdapter {
	private int barHeight;
	private Context context;
	private BackgroundResources source;
	private LayoutInflater inflater;
	private int selectedPosition = 0;
	private List<BackgroundHolder> holders = new ArrayList<BestBackgroundAdapter.BackgroundHolder>();

	/**
	 * height is the row height in pixels. Every inflated item's ly_item takes it.
	 */
	public BestBackgroundAdapter(Context c, int height) {
		Log.i("rowan", "BestBackgroundAdapter barHeight:" + height + " :" + ScreenUtil.px2dip(c, height));
		this.context = c;
		// source is still null at this point, so getSource fetches the object and caches it in the
		// field.
		this.source = getSource(c);
		this.barHeight = height;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Fetches only once and returns the cached object afterwards, whatever context is passed
	 * later.
	 */
	public BackgroundResources getSource(Context c) {
		if (source == null) {
			source = BackgroundResources.getInstance(c);
		}
		return source;
	}
	
	/**
	 * Puts the plain icons back on the three adjustable entries. It does nothing when no source was
	 * obtained.
	 */
	public void loadBlurImages() {
		if (source != null) {
			source.findByName("blur").setIconFileName("bg/img_common_blur.png");
			source.findByName("doubleblur").setIconFileName("bg/img_common_double_blur.png");
			source.findByName("mosaic").setIconFileName("bg/img_common_mosaic.png");
		}
	}

	/**
	 * Recycling drops the icon bitmaps of all tracked rows. notifyDataSetChanged then makes the
	 * list call getView again, which reloads each row's image and moves the marker.
	 */
	public void setSelectedPosition(int s) {
		this.selectedPosition = s;
		recycleHolders();
		notifyDataSetChanged();
	}

	public void applyColor(WBRes res, int color) {
		// instanceof is already false for null, so any other kind of resource is left unchanged.
		if (res != null && res instanceof WBColorRes) {
			((WBColorRes) res).setColorValue(color);
		}
	}

	public void applySize(WBRes res, int width, int height) {
		if (res != null && res instanceof GradientRes) {
			((GradientRes) res).setSize(new int[] { width, height });
		}
	}

	public void recycleHolders() {
		for (int i = 0; i < holders.size(); i++) {
			holders.get(i).recycle();
		}
		holders.clear();
	}

	@Override
	public int getCount() {
		if (source == null) {
			return 0;
		}
		return source.getCount();
	}

	/**
	 * Returns null for every position; a resource is reached only through the source by position.
	 */
	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int pos, View cView, ViewGroup parent) {
		View v = cView;
		BackgroundHolder holder = null;
		// A new row gets the fixed bar height on ly_item and a holder stored as the view's tag. A
		// reused row reads that tag back in the else branch.
		if (cView == null) {
			v = inflater.inflate(R.layout.adapter_background_item, parent, false);
			ViewGroup lyItem = (ViewGroup) v.findViewById(R.id.ly_item);
			ViewGroup.LayoutParams layoutParams = lyItem.getLayoutParams();
			layoutParams.height = barHeight;
			lyItem.setLayoutParams(layoutParams);
			ImageView mainView = (ImageView) v.findViewById(R.id.img_main);
			ImageView selectView = (ImageView) v.findViewById(R.id.img_select);
			holder = new BackgroundHolder();
			holder.imageView = mainView;
			holder.selectView = selectView;
			v.setTag(holder);
			holders.add(holder);
		} else {
			holder = (BackgroundHolder) v.getTag();
		}
		if (holder == null) {
			v = null;
			return v;
		}
		if (source == null) {
			return v;
		}
		// The old image must be cleared first when a row that showed an icon is reused for a
		// colour or gradient. Those set only the background and would leave the old icon drawn on
		// top.
		holder.recycle();
		WBRes res = source.getResource(pos);
		
		if (res instanceof WBColorRes) {
			WBColorRes colorRes = (WBColorRes) res;
			holder.imageView.setBackgroundColor(colorRes.getColorValue());
		} else if (res instanceof GradientRes) {
			GradientRes gRes = (GradientRes) res;
			Drawable drawValue = gRes.getGradientDrawable();
			// The bounds follow the image view's current size, which is 0 by 0 before the view has
			// been laid out.
			drawValue.setBounds(0, 0, holder.imageView.getWidth(), holder.imageView.getHeight());
			// newDrawable from the constant state gives each row its own drawable object, so rows
			// do not share one instance.
			GradientDrawable gn = (GradientDrawable) drawValue.getConstantState().newDrawable();
			// API 17 and up use setBackground, and older releases use setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
				holder.imageView.setBackground(gn);
			} else {
				holder.imageView.setBackgroundDrawable(gn);
			}
		} else {
			holder.imageView.setImageBitmap(res.getIconBitmap());
		}
		if (pos == selectedPosition) {
			holder.selectView.setVisibility(View.VISIBLE);
		} else {
			holder.selectView.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	private static class BackgroundHolder {
		public ImageView imageView;
		public ImageView selectView;

		// Detaches the shown bitmap from the view and recycles it.
		private void recycleImage(ImageView v) {
			if (v != null) {
				Drawable drawable = v.getDrawable();
				v.setImageBitmap(null);
				if (drawable != null) {
					// The cast relies on the image having been set with setImageBitmap, which
					// wraps the bitmap in a BitmapDrawable.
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
