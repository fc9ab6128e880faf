/*
 * Feeds a list of image items to a GridView as CommonPhotoItemView cells, reusing recycled cells
 * and marking each cell selected or not from the shared PhotoSelectionManager. Callers set the
 * images, cell size and grid before the grid asks for views, because getView reads them on every
 * call. Every cell the adapter hands out is kept in itemViews, so pauseAll and resumeAll can reach
 * both visible and recycled cells.
 */
package org.cyvirix.lib.sysphotoselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.HashMap;
import java.util.List;

import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.view.CommonPhotoItemView;

public class CommonPhotoAdapter extends BaseAdapter
{
	private final Context context;
	private LayoutInflater inflater;
	private AbsListView.LayoutParams layoutParams;

	public CommonPhotoAdapter(Context context, int mode)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		// The mode picks the marker that getView shows: 1 means the multi-select marker, and any
		// other value means the single-select marker.
		this.mode = mode;
	}

	private GridView gridView = null;
	private int itemWidth = 0, itemHeight = 0;
	private int mode = 0;

	/**
	 * Cancels loading on every tracked cell, but only the first cell the HashMap yields also gets
	 * pauseLoad. When no cell has been created yet, nothing happens.
	 */
	public void pauseAll()
	{
		boolean getResume = false;
		for (CommonPhotoItemView photoItemView : itemViews.keySet())
		{
			photoItemView.cancelLoad();
			if (!getResume)
			{
				getResume = true;
				photoItemView.pauseLoad();
			}
		}
	}

	public void setItemSize(int itemWidth, int itemHeight)
	{
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	public void setGridView(GridView gridView)
	{
		this.gridView = gridView;
	}

	/**
	 * Walks the cells the same way as pauseAll, but the first cell gets resumeLoad instead of
	 * pauseLoad.
	 */
	public void resumeAll()
	{
		boolean getResume = false;
		for (CommonPhotoItemView photoItemView : itemViews.keySet())
		{
			photoItemView.cancelLoad();
			if (!getResume)
			{
				getResume = true;
				photoItemView.resumeLoad();
			}
		}
	}

	/**
	 * Key and value are the same view, so the map works as a set of every cell that getView has
	 * returned.
	 */
	HashMap<CommonPhotoItemView, CommonPhotoItemView> itemViews = new HashMap<CommonPhotoItemView, CommonPhotoItemView>();
	List<ImageMediaItem> images;

	public void setImages(List<ImageMediaItem> images)
	{
		this.images = images;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty here, but getItem and getView still need a non-null list.
		return images == null ? 0 : images.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ImageMediaItem p = images.get(position);

		View view;
		if (convertView == null)
		{
			view = new CommonPhotoItemView(context);
		} else
		{
			view = convertView;
		}
		CommonPhotoItemView photoItemView = ((CommonPhotoItemView) view);
		// A recycled cell is already in the map, so only cells created for the first time are
		// added.
		if (itemViews.get(photoItemView) == null)
		{
			itemViews.put(photoItemView, photoItemView);
		}
		if (gridView != null)
		{
			// The tag is built from the item id, so id 42 gives the tag GridViewImageView42.
			photoItemView.findViewById(R.id.imgView).setTag("GridViewImageView" + p.getId());
			photoItemView.setGridView(gridView);
		}
		photoItemView.setDataItem(p, itemWidth, itemHeight);

		// mode 1 shows the multi-select marker
		if (mode == 1)
		{
			if (PhotoSelectionManager.getInstance().isSelected(p.getId()))
			{
				// A selected item shows the marker with the count the manager holds for its id. An
				// unselected item hides the marker and passes 0.
				photoItemView.setMultiSelectViewVisable(true, PhotoSelectionManager.getInstance().getSelectedCount(p.getId()));
			} else
			{
				photoItemView.setMultiSelectViewVisable(false, 0);
			}
		} else
		{
			if (PhotoSelectionManager.getInstance().isSelected(p.getId()))
			{
				photoItemView.setSingleSelectViewVisable(true, PhotoSelectionManager.getInstance().getSelectedCount(p.getId()));
			} else
			{
				photoItemView.setSingleSelectViewVisable(false, 0);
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
