/*
 * Shows a menu of filter, up-down and reversal actions for one photo. Choosing filter hides the
 * menu and sets up a filter selector fed with the source bitmap. The hide_filter view reverses
 * this: while the menu is hidden it brings it back; otherwise it asks the listener to hide the
 * filter. All results reach one PhotoEditorListener. release() disposes the selector and recycles
 * the bitmap.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.filter.ViewSelectorFilter;

import org.cyvirix.lib.bitmap.BitmapUriLoader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.view.WBOnResourceChangedListener;

public class ViewFreePhotoEditorBar extends RelativeLayout
{
	private View hideFilterView;
	private ViewSelectorFilter selectorFilter;
	private View menuView;
	
	private PhotoEditorListener listener;
	/**
	 * Owned by this bar: release() recycles it, so the caller must not draw it afterwards.
	 */
	protected Bitmap sourceBitmap;
	
	private View itemFilter;
	private View itemUpDown;
	private View itemReversal;
	
	/**
	 * Read only when the filter panel is first built and the bitmap is null or recycled, so it
	 * must be set through setImageUri before then.
	 */
	Uri imageUri;

	public ViewFreePhotoEditorBar(Context context, Bitmap bitmap)
	{
		super(context);
		sourceBitmap = bitmap;
		initViews(context);
	}
	
	private void initViews(final Context context)
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_free_photoeditor, this, true);
		
		hideFilterView = findViewById(R.id.hide_filter);
		hideFilterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// menuView is assigned just below, before any tap can arrive. An invisible menu
				// means the filter panel was opened, so this tap restores the menu; a tap while
				// the menu is visible goes to the listener.
				if(menuView.getVisibility()==View.INVISIBLE)
				{
					menuView.setVisibility(View.VISIBLE);
				}
				else
				{
					if (listener != null)
					{
						listener.onHideFilter();
					}
				}
			}
		});
		menuView = findViewById(R.id.menu_view);
		itemFilter = findViewById(R.id.item_filter);
		itemFilter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilter();			
			}
		});
		
		itemUpDown = findViewById(R.id.item_updown);
		itemUpDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (listener != null)
				{
					listener.onUpDown();
				}
			}
		});
		
		itemReversal = findViewById(R.id.item_reversal);
		itemReversal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (listener != null)
				{
					listener.onReversal();
				}
			}
		});
		
	}
	
	/**
	 * The selector is built only on the first call. Later calls just hide the menu and reuse the
	 * existing selector with its bitmap.
	 */
	private void showFilter()
	{
		menuView.setVisibility(View.INVISIBLE);

		if (selectorFilter == null)
		{
			selectorFilter = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);
			if (sourceBitmap == null || sourceBitmap.isRecycled())
			{ 
				// reload a downscaled copy from the image uri
				sourceBitmap = BitmapUriLoader.loadFromUri(getContext(),imageUri,300);
			}
			
			selectorFilter.setSrcBitmap(sourceBitmap);
			selectorFilter.initFilters();
			selectorFilter.setWBOnResourceChangedListener(new WBOnResourceChangedListener()
			{

				@Override
				public void onResourceChanged(WBRes res, String category, int position, int type)
				{
					if (listener != null)
					{
						listener.onResourceChanged(res, category, position, type);
					}
				}
			});
		}
	}
	
	
	/**
	 * Afterwards selectorFilter is null, so a later showFilter rebuilds it and, since the bitmap
	 * is recycled, reloads it from imageUri.
	 */
	public void release()
	{
		
		if (selectorFilter != null)
		{
			selectorFilter.dispose();
		}
		
		selectorFilter = null;
		// A bitmap that was already recycled is not nulled here; showFilter's isRecycled check
		// covers that case.
		if (sourceBitmap !=null && !sourceBitmap.isRecycled())
		{
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}
	
	public void setImageUri(Uri uri)
	{
		imageUri =uri;
	}
	
	public void setOnViewFreePhotoEditorBarListener(PhotoEditorListener listener)
	{
		this.listener = listener;
	}

	public interface PhotoEditorListener
	{
	
		void onResourceChanged(WBRes res, String category, int position, int type);

		void onHideFilter();
		
		void onUpDown();
		
		void onReversal();	
	}

}
