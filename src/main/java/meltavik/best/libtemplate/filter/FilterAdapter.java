/*
 * A list adapter for the horizontal filter strip. Each row shows a filter's icon and name, and the
 * selected row shows an extra highlight, mark and label. Rows are reused through ViewHolders. The
 * icon loads asynchronously and is dropped if the row has been rebound in the meantime. viewCache
 * and the selected* fields let selectPosition move the highlight without redrawing the whole list.
 * recycleHolders frees the bitmaps of every holder ever created and must be called once the list
 * is finished.
 */
package meltavik.best.libtemplate.filter;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import meltavik.best.libtemplate.R;

import org.cyvirix.lib.util.ScreenUtil;
import org.cyvirix.lib.resource.OnIconLoadListener;
import org.cyvirix.lib.resource.WBRes;

public class FilterAdapter extends BaseAdapter {
	/**
	 * Every holder created by getView is kept here, including those on rows that were later
	 * reused, so recycleHolders can reach all of them.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();
	
	private Context context;
	private LayoutInflater inflater;
	private WBRes[] items;
	private int selectedPosition = 0;
	private int itemHeight;
	
	/**
	 * Maps a position to the row view most recently bound for it. A view that is reused for
	 * another position also gets an entry under the new position.
	 */
	HashMap<Integer, View> viewCache = new HashMap<>();
	
	/**
	 * The three views currently showing the highlight, so that the next selection can hide them.
	 */
	ImageView selectedImage;
	private ImageView selectedMark;
	private TextView selectedText;

	public FilterAdapter(Context context, WBRes[] items, int itemHeight) {
		super();
		this.context = context;
		this.itemHeight = itemHeight;
		this.items = items;
		
		// Rows are never shorter than 100dp. On a density-2 screen, a requested height of 150px
		// becomes 200px.
		if(this.itemHeight < ScreenUtil.dip2px(this.context, 100)){
			this.itemHeight = ScreenUtil.dip2px(this.context, 100);
		}
		
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Recycles the bitmaps shown in each holder, so no row may be drawn afterwards.
	 */
	public void recycleHolders() {
		for (int i = 0; i < holders.size(); i++) {
			holders.get(i).recycle();
		}
		holders.clear();
	}
	
	/**
	 * If the row for position has been bound, hides the old highlights and shows the new ones directly.
	 * Otherwise only selectedPosition changes, and getView applies it when the row is bound.
	 */
	public void selectPosition(int position){
		selectedPosition = position;
		View v = viewCache.get(selectedPosition);
		if (v != null) {
			ViewHolder holder = (ViewHolder) v.getTag();
			ImageView select = holder.selectImage;
			ImageView selectMark = holder.selectedMark;
			TextView selectText = holder.selectedText;
			// When the same row is selected again, this is skipped and the highlight is just shown
			// again below.
			if (select != selectedImage) {
				if (selectedImage != null) {
					selectedImage.setVisibility(View.INVISIBLE);
					selectedImage.invalidate();
					
					selectedMark.setVisibility(View.INVISIBLE);
					selectedMark.invalidate();
					
					selectedText.setVisibility(View.INVISIBLE);
					selectedText.invalidate();
				}
				selectedImage = select;
				selectedMark = selectMark;
				selectedText = selectText;
				
			}
			if (selectedImage != null) {
				selectedImage.setVisibility(View.VISIBLE);
				selectedImage.invalidate();
				
				selectedMark.setVisibility(View.VISIBLE);
				selectedMark.invalidate();
				
				selectedText.setVisibility(View.VISIBLE);
				selectedText.invalidate();
			}
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell filters apart.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.adapter_filter_item, parent, false);
			
	        ViewGroup lyItem = (ViewGroup)convertView.findViewById(R.id.ly_item);
	        ViewGroup.LayoutParams layoutparams = lyItem.getLayoutParams();
	        // The height goes on the inner ly_item layout, not on the returned row view.
	        layoutparams.height = itemHeight;
	        lyItem.setLayoutParams(layoutparams);
			
			ImageView mainImage = (ImageView) convertView
					.findViewById(R.id.img_main);
			ImageView selectImage = (ImageView) convertView
					.findViewById(R.id.img_select);
			TextView textView = (TextView) convertView
					.findViewById(R.id.txt_name);
			
			ImageView selectMark = (ImageView) convertView.findViewById(R.id.img_selected);
			TextView selectText = (TextView) convertView.findViewById(R.id.txt_selected);
			
			holder = new ViewHolder();
			holder.mainImage = mainImage;
			holder.selectImage = selectImage;
			holder.nameText = textView;
			holder.selectedMark = selectMark;
			holder.selectedText = selectText;
			
			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A reused view without a ViewHolder tag makes this return null.
		if (holder == null) {
			convertView = null;
		} else {

			if (items != null) {
				// Recycling before binding frees the previous position's icon. The same bitmap
				// sits in both mainImage and selectedMark, so it is recycled once and the
				// isRecycled check skips the second view.
				holder.recycle();
				// Holds the position the async icon callback compares against, so a late icon does
				// not land on a row that now shows another filter.
				holder.position = position;
				final WBRes item = items[position];
				item.setContext(context);
				
				final ViewHolder current = holder;
				// The icon may arrive later and is set on the holder captured here, unless the row has
				// been bound to another position since. A null result falls back to getIconBitmap. If
				// both are null, the row shows no image.
				item.loadIconBitmap(new OnIconLoadListener() {

					@Override
					public void onIconLoaded(Bitmap bmp) {
						if(bmp == null){
							bmp = item.getIconBitmap();
						}
						if(bmp != null && current.position == position){
							current.mainImage.setImageBitmap(bmp);
							current.selectedMark.setImageBitmap(bmp);
						}
					}
				});
				holder.nameText.setText(item.getName());
				
				holder.selectedText.setText(item.getName());
				
				// This also moves the selected* fields to this row, so the next selectPosition
				// call hides this row's highlight.
				if(position == selectedPosition){
					holder.selectImage.setVisibility(View.VISIBLE);
					holder.selectedMark.setVisibility(View.VISIBLE);
					holder.selectedText.setVisibility(View.VISIBLE);
					selectedImage = holder.selectImage;
					selectedMark = holder.selectedMark;
					selectedText = holder.selectedText;
				}
				else {
					holder.selectImage.setVisibility(View.INVISIBLE);
					holder.selectedMark.setVisibility(View.INVISIBLE);
					holder.selectedText.setVisibility(View.INVISIBLE);
				}
			}
			
			viewCache.put(position, convertView);
		}
		return convertView;
	}

	private static class ViewHolder {
		public ImageView mainImage;
		public ImageView selectImage;
		public TextView nameText;
		
		public ImageView selectedMark;
		public TextView selectedText;
		public int position;

		public void recycle() {
			recycleImage(mainImage);
			recycleImage(selectImage);
			recycleImage(selectedMark);
		}

		/**
		 * The cast requires every drawable set on these views to be a BitmapDrawable. The callback
		 * is detached before the bitmap is recycled.
		 */
		private void recycleImage(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if (drawable != null) {
					BitmapDrawable toRecycled = (BitmapDrawable) drawable;
					toRecycled.setCallback(null);
					Bitmap recycleBmp = toRecycled.getBitmap();
					if (recycleBmp != null && recycleBmp.isRecycled() == false) {
						recycleBmp.recycle();
					}
				}
			}
		}
	}
}
