/*
 * Shows a bottom panel that lists borders from a BorderManager in a horizontal list and has a
 * close button. The picked BorderItem and its position are reported to a BorderChangeListener.
 * initLayout sizes the panel, builds the manager and calls initAdapter, which copies every manager
 * resource into an array for a FrameAdapter sized to the list area. setManager swaps the manager
 * and rebuilds the adapter. onItemClick reads back through the same manager, so the adapter's
 * array and the manager must list borders in the same order.
 */
package meltavik.best.snapphotocollage.activity.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.adapter.FrameAdapter;
import meltavik.best.snapphotocollage.effects.BorderManager;
import org.cyvirix.photoeditor.resource.BorderItem;

import org.cyvirix.lib.resource.WBRes;

public class BestBorderBarView extends FrameLayout implements
		AdapterView.OnItemClickListener {

	private org.cyvirix.lib.resource.widget.WBHorizontalListView listView;

	private FrameAdapter adapter;
	public BorderChangeListener listener;
	BorderManager borderManager;
	/**
	 * Stored from the constructor; the adapter's highlight is set only by clicks.
	 */
	private int selectedPos = 0;
	private int offset = 0;
	int preferredHeight = 0;
	private int functionAreaHeight = 0;
	Context context;
	public BestBorderBarView(Context context,int selectedPos ,int preferredheight) {
		super(context);
		this.context = context;
		this.selectedPos = selectedPos;
		this.preferredHeight = preferredheight;
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_selector_frame, this, true);

		RelativeLayout root = (RelativeLayout)this.findViewById(R.id.ly_root);
		LayoutParams rootP = (LayoutParams)root.getLayoutParams();

		// The panel height is the larger of preferredHeight and 130dp. For example, at 2x density
		// 130dp is 260px, so a preferred 200 becomes 260 and a preferred 300 stays 300.
		int minheight = org.cyvirix.lib.util.ScreenInfoUtil.dip2px(this.context,130);
		if(preferredHeight > minheight)
		{
			rootP.height = preferredHeight;
		}else{
			rootP.height = minheight;
		}

		// The list area is the panel minus 30dp; with 260px at 2x that leaves 260 - 60 = 200px,
		// which is also passed to FrameAdapter.
		functionAreaHeight = rootP.height- org.cyvirix.lib.util.ScreenInfoUtil.dip2px(this.context,30);

		// swallow clicks so they do not reach the views underneath
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		RelativeLayout functionArea = (RelativeLayout)this.findViewById(R.id.function_area);
		RelativeLayout.LayoutParams faP = (RelativeLayout.LayoutParams)functionArea.getLayoutParams();
		faP.height = this.functionAreaHeight;

		View okview = this.findViewById(R.id.layout_close);
		okview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCloseClicked();
				}
			}
		});

		borderManager = new BorderManager(context);

		listView = (org.cyvirix.lib.resource.widget.WBHorizontalListView) findViewById(R.id.horizontalListView22);
		initAdapter();
		
	}

	private void initAdapter() {
		int count = borderManager.getCount();
		// A count of zero yields an empty array and an empty list.
		WBRes[] resarray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resarray[i] = borderManager.getRes(i);
		}
		adapter = new FrameAdapter(getContext(), resarray,this.functionAreaHeight);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}
	
	public void release()
	{
		// Manager, list and adapter are all dropped here, so release must be the last call on this
		// bar.
		if(borderManager != null)
		{
			borderManager = null;
		}
		if(listView != null)
		{
			listView.setAdapter(null);
			listView = null;
		}
		// Holders are recycled only after the list has let go of the adapter.
		if (adapter!=null)
			adapter.recycleHolders();
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires every manager resource to be a BorderItem. A null result ends the
		// click with no scroll, highlight or notification.
		BorderItem item = (BorderItem) borderManager.getRes(position);
		if (item != null) {
			if(adapter != null)
			{
				if(listView != null)
				{
					// scroll so that the selected item is centered on screen
					int scroll = (org.cyvirix.lib.util.ScreenInfoUtil.dip2px(context, 80) * position) + (org.cyvirix.lib.util.ScreenInfoUtil.dip2px(context, 80) - org.cyvirix.lib.util.ScreenInfoUtil.getScreenWidth(context)) / 2;
					listView.scrollTo(scroll);
				}
				adapter.setSelectedPosition(position);
			}
			
			if (listener != null) {
				listener.onBorderSelected(item, position);
			}
		}
	}

	/**
	 * Replaces the adapter outright, so any previous highlight is lost.
	 */
	public void setManager(BorderManager mg) {
		this.borderManager = mg;
		initAdapter();
	}

	public interface BorderChangeListener {
		void onCloseClicked();

		void onBorderSelected(BorderItem item, int position);
	}

	public void setOnBorderChangedListener(BorderChangeListener l) {
		this.listener = l;
	}

}
