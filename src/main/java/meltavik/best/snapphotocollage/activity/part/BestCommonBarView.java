/*
 * Shows a horizontal bar of common collage actions (a fill toggle, puzzle, blur, mosaic, double
 * blur and colors) backed by a BackgroundResources object that this bar creates itself. Each click
 * first resets the three effect icons to their plain forms, then dispatches by class or name.
 * CommonClickListener receives a type code, and resources matching none of the names go to
 * itemCallback instead. The fill item keeps its toggle state in fillState and flips its icon each
 * time it is chosen while a listener is set.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.effects.BackgroundResources;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.view.OnResourceItemClickListener;

public class BestCommonBarView extends FrameLayout  implements AdapterView.OnItemClickListener 
{
	 private org.cyvirix.lib.resource.widget.WBHorizontalListView listView;
	protected org.cyvirix.lib.resource.widget.WBResAdapter adapter;
	public CommonClickListener listener;
	
	BackgroundResources manager = null;
	private boolean fillState = true;
	public BestCommonBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_size_common, this, true);
		
		// Built with new, so this bar holds its own manager object rather than one obtained
		// through getInstance.
		manager = new BackgroundResources(context);
		org.cyvirix.lib.resource.WBRes res = manager.findByName("blur");
		// The result is used without a null check, so the resources must include an entry named
		// "blur".
		res.setIconFileName("bg/img_common_blur_adjust.png");
		
		listView = (org.cyvirix.lib.resource.widget.WBHorizontalListView)findViewById(R.id.horizontalListView1);
		
		setAdapter(manager);
		
	}

	private void setAdapter(org.cyvirix.lib.resource.manager.WBManager manager)
	{
		int count = manager.getCount();
		WBRes[] resarray = new WBRes[count];
		for(int i = 0 ; i < count; i++)
		{
			resarray[i] = manager.getRes(i);
		}
		adapter = null;
		adapter = new org.cyvirix.lib.resource.widget.WBResAdapter(getContext(), resarray);
		// Item width 70 and sizes 70, 62, 62 are passed to WBResAdapter as they are; position 3
		// starts highlighted.
		adapter.setItemWidth(70);
		adapter.setItemSize(70, 62, 62);
		adapter.setSelectedPosition(3);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Called on every click before dispatch, so afterwards at most the clicked effect shows its
	 * adjust icon. Each of the three names must exist in the manager, because the results are used
	 * directly.
	 */
	public void restoreBackgroundImages()
	{
		org.cyvirix.lib.resource.WBRes res = manager.findByName("blur");
		res.setIconFileName("bg/img_common_blur.png");
		
		res = manager.findByName("mosaic");
		res.setIconFileName("bg/img_common_mosaic.png");

		res = manager.findByName("doubleblur");
		res.setIconFileName("bg/img_common_double_blur.png");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		adapter.setSelectedPosition(position);
		// Shadows the field with the adapter read back from the list, which is the same object set
		// in setAdapter.
		org.cyvirix.lib.resource.widget.WBResAdapter adapter = (org.cyvirix.lib.resource.widget.WBResAdapter)listView.getAdapter();
		org.cyvirix.lib.resource.WBRes r = adapter.getItem(position);
		restoreBackgroundImages();
		// Type codes: 2 for a color, 1 for the fill toggle, 5 for puzzle, 3 for blur, 4 for mosaic
		// and 8 for double blur.
		if(r instanceof WBColorRes)
		{
			WBColorRes res = (WBColorRes)r;
			if(listener != null)
			{
				listener.onCommonItemSelected(2, res);
			}
		}
		else
		{		
			if(r.getName().compareTo("tofill") == 0)
			{
				if(listener != null)
				{
					listener.onCommonItemSelected(1, r);
					org.cyvirix.lib.resource.WBRes res = manager.findByName("tofill");
					Log.e("xx", res.getName());
					Log.e("xx", res.getIconFileName());
					// toggle the icon between fill and back states
					if(fillState)
					{
						
						// fillState starts true, so the first pick shows the toback icon, the
						// second shows tofill, and so on.
						res.setIconFileName("bg/img_common_toback.png");
						fillState = false;
					}
					else
					{
						res.setIconFileName("bg/img_common_tofill.png");
						fillState = true;
					}
				}
			}
			else if(r.getName().compareTo("puzzle") == 0)
			{
				if(listener != null)
				{
					listener.onCommonItemSelected(5, r);
				}
			}
			else if(r.getName().compareTo("blur") == 0)
			{
				if(listener != null)
				{
					listener.onCommonItemSelected(3, r);
					org.cyvirix.lib.resource.WBRes res = manager.findByName("blur");
					res.setIconFileName("bg/img_common_blur_adjust.png");
				}
			}
			else if(r.getName().compareTo("mosaic") == 0)
			{
				if(listener != null)
				{
					listener.onCommonItemSelected(4, r);
					org.cyvirix.lib.resource.WBRes res = manager.findByName("mosaic");
					res.setIconFileName("bg/img_common_mosaic_adjust.png");
				}
			}else if(r.getName().compareTo("doubleblur") == 0)
			{
				if(listener != null)
				{
					listener.onCommonItemSelected(8, r);
					org.cyvirix.lib.resource.WBRes res = manager.findByName("doubleblur");
					res.setIconFileName("bg/img_common_double_blur_adjust.png");
				}
			}
			else
			{
				// Fallback for any other resource, reported with the kind "ImageRes", the
				// adapter's item count and the clicked position.
				if(this.itemCallback != null)
				{
					this.itemCallback.onResourceItemClick(r, "ImageRes", adapter.getCount(), position);
				}
			}
		}
	}
	
	
	public void setOnCommonClickedListener(CommonClickListener listener)
	{
		this.listener = listener;
	}
	
	public interface CommonClickListener
	{
		void onCommonItemSelected(int type, org.cyvirix.lib.resource.WBRes res);
	}
	/**
	 * Public field that callers set directly; while it is null, unmatched items are ignored.
	 */
	public OnResourceItemClickListener itemCallback;
}
