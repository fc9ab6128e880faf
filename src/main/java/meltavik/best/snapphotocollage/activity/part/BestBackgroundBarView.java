/*
 * Shows a horizontal bar of background choices (colors, gradients and named effects such as blur
 * and mosaic) and reports the picked resource to a BackgroundClickListener with a numeric type
 * code. A selection looks the resource up from the adapter's source, reloads the adapter's blur
 * images, dispatches by resource class or name, then scrolls the list and marks the position.
 * applyPaletteColors feeds colors pulled from a bitmap into the auto_bg entries and the
 * auto_gradient entry. release detaches and drops the adapter, after which the selection and
 * refresh methods cannot run.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.adapter.BestBackgroundAdapter;
import com.miribex.libcollage.resource.background.GradientRes;
import meltavik.best.snapphotocollage.effects.BackgroundResources;

import org.cyvirix.lib.resource.WBColorRes;

public class BestBackgroundBarView extends FrameLayout 
{
	public Context context;
	private boolean enabled = true;
	private org.cyvirix.lib.resource.widget.WBHorizontalListView listView;
	protected BestBackgroundAdapter adapter;
	public BackgroundClickListener listener;
	private int barHeight;
	
	public BestBackgroundBarView(Context context, AttributeSet attrs, int barHeight)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_background, this, true);
		this.context = context;
		listView = (org.cyvirix.lib.resource.widget.WBHorizontalListView)findViewById(R.id.horizontalListView1);
		
		this.barHeight = barHeight;
		
		adapter = new BestBackgroundAdapter(context, barHeight);
		// Item 2 starts highlighted before the user picks anything.
		adapter.setSelectedPosition(2);
		
		org.cyvirix.lib.resource.WBRes blur = BackgroundResources.getInstance(context).findByName("blur");
		if(blur != null)
		{
			// The icon swap is skipped when findByName returns null.
			blur.setIconFileName("bg/img_common_blur_adjust.png");
		}
		setupListView();
	}
	
	private void setupListView()
	{
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				selectBackground(position);
			}
		});
	}
	
	/**
	 * Leaves adapter null, so selectBackground, refreshAdapter and clearSelection must not be
	 * called after this.
	 */
	public void release()
	{
		if(listView != null)
		{
			listView.setAdapter(null);
			listView = null;
		}
		if(adapter != null)
		{
			adapter.recycleHolders();
			adapter = null;
		}
	}

	/**
	 * Type codes sent to the listener: 2 for a color, 5 for a gradient, 3 for blur, 4 for mosaic,
	 * 7 for double blur and 6 for any other resource. The three named effects also switch to their
	 * adjust icon and refresh the list, but only when a listener is set.
	 */
	public void selectBackground(int position)
	{
		org.cyvirix.lib.resource.WBRes r = adapter.getSource(context).getResource(position);
		// Runs before dispatch, so the icon swaps below are applied after the adapter reloads its
		// blur images.
		clearSelection();
		if(r instanceof WBColorRes)
		{
			WBColorRes res = (WBColorRes)r;
			if(listener != null)
			{
				listener.onBackgroundSelected(2, res);
			}
		}
		else if(r instanceof GradientRes)
		{
			GradientRes res = (GradientRes)r;
			if(listener != null)
			{
				listener.onBackgroundSelected(5, res);
			}
		}
		else
		{		
			if(r.getName().compareTo("blur") == 0)
			{
				if(listener != null)
				{
					listener.onBackgroundSelected(3, r);
					r.setIconFileName("bg/img_common_blur_adjust.png");
					refreshAdapter();
				}
			}
			else if(r.getName().compareTo("mosaic") == 0)
			{
				if(listener != null)
				{
					listener.onBackgroundSelected(4, r);
					r.setIconFileName("bg/img_common_mosaic_adjust.png");
					refreshAdapter();
				}
			}
			
			else if(r.getName().compareTo("doubleblur") == 0)
			{
				if(listener != null)
				{
					listener.onBackgroundSelected(7, r);
					r.setIconFileName("bg/img_common_double_blur_adjust.png");
					refreshAdapter();
				}
			}
			
			else
			{
				if(listener != null)
				{
					listener.onBackgroundSelected(6, r);
				}
			}	
		}
		if(listView != null)
		{
			// scroll so that the selected item is centered on screen
			int scroll = (org.cyvirix.lib.util.ScreenInfoUtil.dip2px(context, 80) * position) + (org.cyvirix.lib.util.ScreenInfoUtil.dip2px(context, 80) - org.cyvirix.lib.util.ScreenInfoUtil.getScreenWidth(context)) / 2;
			listView.scrollTo(scroll);
		}
		// Done last, so the highlight moves even when no listener is set.
		adapter.setSelectedPosition(position);
		
	}
	
	public void applyPaletteColors(Bitmap bitmap)
	{
		if(bitmap != null && !bitmap.isRecycled())
		{
			BackgroundResources bres = BackgroundResources.getInstance(context);
			// Palette.generate runs synchronously on the calling thread.
			android.support.v7.graphics.Palette palette = android.support.v7.graphics.Palette.generate(bitmap);
			android.support.v7.graphics.Palette.Swatch s = palette.getVibrantSwatch();
			// Any swatch may be absent; its auto entry then keeps its current color.
			if(s != null)
			{
				org.cyvirix.lib.resource.WBRes res = bres.findByName("auto_bg1");
				this.setPicturePixelColorResManager(res, s.getRgb());
			}
			
			s = palette.getMutedSwatch();
			if(s != null)
			{
				org.cyvirix.lib.resource.WBRes res = bres.findByName("auto_bg2");
				this.setPicturePixelColorResManager(res, s.getRgb());
			}
	
			s = palette.getDarkVibrantSwatch();
			if(s != null)
			{
				org.cyvirix.lib.resource.WBRes res = bres.findByName("auto_bg3");
				this.setPicturePixelColorResManager(res, s.getRgb());
			}
			org.cyvirix.lib.resource.WBRes res = bres.findByName("auto_gradient");
	
			// The gradient uses the pixel one step in from the top-left and the pixel one step in
			// from the bottom-right of the scaled copy. The copy is recycled only when it is a
			// different object from the input, so the caller's bitmap stays usable.
			Bitmap scaled = org.cyvirix.lib.bitmap.BitmapUtil.scaleBitmap(bitmap,16);
			if(scaled != null && !scaled.isRecycled())
			{
				setPicturePixelGradientColorResManager(res, scaled.getPixel(1, 1), scaled.getPixel(scaled.getWidth() - 2, scaled.getHeight() - 2));
				
				if(scaled != bitmap && scaled != null && !scaled.isRecycled())
				{
					scaled.recycle();
				}
			}
		}
	}

	public void refreshAdapter()
	{
		// Recycles the cached holders and then notifies, so the list redraws its rows with icon
		// names changed in selectBackground.
		adapter.recycleHolders();
		adapter.notifyDataSetChanged();
	}
	
	public void clearSelection()
	{
		adapter.loadBlurImages();
	}
	
	public void setOnBackgroundClickedListener(BackgroundClickListener listener)
	{
		this.listener = listener;
	}
	
	public interface BackgroundClickListener
	{
		void onBackgroundSelected(int type, org.cyvirix.lib.resource.WBRes res);
	}

	public void setPicturePixelColorResManager(org.cyvirix.lib.resource.WBRes res, int color) {
		// Only colors strictly between -16777196 and -21 reach the adapter. For example, a swatch
		// of -16777216 fails the first test and -1 fails the second, so those entries keep their
		// old color.
		if (color > -16777196 && color < -21) {
			adapter.applyColor(res, color);
		}

	}

	public void setPicturePixelGradientColorResManager(org.cyvirix.lib.resource.WBRes res, int color1, int color2) {
		// A null or non-gradient resource is ignored.
		if (res instanceof GradientRes) {
			((GradientRes) res).setColors(new int[] { color1, color2 });
		}
	}
}
