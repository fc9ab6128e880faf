/*
 * Feeds a list of image items to a GridView as PhotoItemView cells, reusing recycled cells and
 * keeping the adapter's own list of selected ids to show or hide a check marker on each cell. When
 * the item at position 0 is a camera item, its cell shows a camera icon. The images, cell size and
 * grid are read on each getView call, so they must be set before the grid draws. Every cell handed
 * out is kept in photoViews so that pauseAll and resumeAll can reach it.
 */
package org.cyvirix.lib.sysphotoselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.view.PhotoItemView;

public class PhotoAdapter extends BaseAdapter
{
	private final Context context;
	private LayoutInflater inflater;
	private AbsListView.LayoutParams layoutParams;

	public PhotoAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
	}
	
	private GridView gridView = null;
	private int itemWidth = 0, itemHeight = 0;
	
	/**
	 * Cancels loading on every tracked cell, and only the first cell in HashMap order also gets
	 * pauseLoad. With no cells yet, nothing happens.
	 */
	public void pauseAll()
	{
		boolean getResume = false;
		for (PhotoItemView photoItemView : photoViews.keySet()) 
		{
			photoItemView.cancelLoad();
			if(!getResume)
			{
				getResume = true;
				photoItemView.pauseLoad();
			}
		}
	}
	

	public void setItemSize(int itemWidth,int itemHeight)
	{
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}
	
	public void setGridView(GridView gridView)
	{
		this.gridView = gridView;
	}

	
	/**
	 * Walks the cells the same way as pauseAll, but the first cell gets resumeLoad instead.
	 */
	public void resumeAll()
	{
		boolean getResume = false;
		for (PhotoItemView photoItemView : photoViews.keySet()) 
		{
			photoItemView.cancelLoad();
			if(!getResume)
			{
				getResume = true;
				photoItemView.resumeLoad();
			}
		}
	}
	HashMap<PhotoItemView,PhotoItemView> photoViews = new HashMap<PhotoItemView, PhotoItemView>();
	List<ImageMediaItem>images;
	
	/**
	 * This is a plain list, so duplicates are kept. addSelected does not check for them, and
	 * removeSelected drops one occurrence per call: adding "a" twice needs two removals before its
	 * cell loses the marker.
	 */
	private List<String> selectedIds = new ArrayList<String>();

	public void removeSelected(String id){
		
		if(selectedIds.contains(id)){
			selectedIds.remove(id);
		}
		
	}

	
	
	
	public void addSelected(String id){
		selectedIds.add(id);
	}
	
	
	public void setSelectedIds(List<String>ids){
		// Copies the ids into the adapter's own list, so later changes to the passed list do not
		// reach the adapter. A null argument throws after the old selection has already been
		// cleared.
		selectedIds.clear();
		for(String id:ids){
			selectedIds.add(id);
		}
		
	}
	
	
	public void setImages(List<ImageMediaItem>images)
	{
		this.images = images;
	}
 
	@Override
	public int getCount()
	{
		return images==null?0:images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return images.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}

	
	//布局view
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ImageMediaItem p = images.get(position);

		View view;
		if (convertView == null)
		{
			view = new PhotoItemView(context);
		} else
		{
			view = convertView;
		}
		PhotoItemView photoItemView = ((PhotoItemView) view);
		// Only cells not seen before are added, so each cell appears in the map once.
		if(photoViews.get(photoItemView) == null)
		{
			photoViews.put(photoItemView, photoItemView);
		}
		if(gridView != null)
		{
			photoItemView.findViewById(R.id.imgView).setTag("GridViewImageView"+p.getId());
			photoItemView.setGridView(gridView);
		}
		photoItemView.setDataItem(p,itemWidth ,itemHeight );
		
		//set the view whether is selected
		
		if(selectedIds.contains(p.getId())){
			// The marker is set to INVISIBLE rather than GONE, so it keeps its space in the
			// layout.
			photoItemView.findViewById(R.id.imgSelectView).setVisibility(View.VISIBLE);
		}else{
			photoItemView.findViewById(R.id.imgSelectView).setVisibility(View.INVISIBLE);
		}
		
		
		//set the first view as the camera
		ImageView iv=(ImageView) photoItemView.findViewById(R.id.imgView);
		// The camera icon is used only at position 0 and only when that item is a camera item.
		// Other cells keep what setDataItem set.
		if(position==0 && iv !=null){
			if(p.isCameraItem()){
				iv.setImageResource(R.drawable.img_camera);
			}
		}
		
		
		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

}
