/*
 * Shows plate layouts from a PlateResProvider in a horizontal strip with a return button,
 * highlighting the tapped one and reporting its position or a cancel through PlateStyleListener.
 * The constructor passes the plate type and BgScaleType to the provider before loading, so the
 * provider is configured before its count and entries are read. The list is filled once at
 * construction. release() detaches and disposes the adapter and clears the references.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.activity.TemplateFreeCollageActivity;
import meltavik.best.libfreecollage.resource.collage.PlateResProvider;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

public class ViewBgImageLayout extends RelativeLayout implements
		OnItemClickListener {
	private WBHorizontalListView plateList;
	private PlateResProvider plateManager;

	WBResAdapter adapter;
	private PlateStyleListener listener;
	private FrameLayout returnLayout;
	

	public ViewBgImageLayout(Context context,int plateType, TemplateFreeCollageActivity.BgScaleType scaleType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_free_platestyle, this, true);
		plateList = (WBHorizontalListView) findViewById(R.id.plateStyleList);
		returnLayout = (FrameLayout) findViewById(R.id.ly_return);
		returnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFreePlateStyleCancel();
				}
			}
		});
		plateManager = new PlateResProvider(context);
		// Must run before loadPlates reads the count and entries from the provider.
		plateManager.setScale(plateType, scaleType);
		loadPlates();
	}

	private void loadPlates() {
		int count = plateManager.getCount();
		WBRes[] bgs = new WBRes[count];
		// Fills the array in provider order, so a list position equals the provider index.
		for (int i = 0; i < count; i++) {
			WBRes res = plateManager.getResource(i);
			bgs[i] = res;
		}

		if (adapter != null) {
			adapter.dispose();
		}
		adapter = null;
		plateList.setVisibility(VISIBLE);
		adapter = new WBResAdapter(
				getContext(), bgs);
		// Cells use sizes 110, 70 and 70, matching the border picker.
		adapter.setItemSize(110, 70, 70);
		plateList.setAdapter(adapter);
		plateList.setOnItemClickListener(this);
	}

	/**
	 * Clears the list's adapter before disposing it; afterwards plateList is null, so loadPlates
	 * must not run again.
	 */
	public void release() {
		if (plateManager != null) {
			plateManager = null;
		}
		if (plateList != null) {
			plateList.setAdapter(null);
			plateList = null;
		}
		if (adapter != null) {
			adapter.dispose();
		}
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Highlights the tapped cell, then reports its position.
		this.adapter.setSelectPosition(position);
		if (listener != null) {
			listener.onFreedomPlateStyleChange(position);
		}
	}

	public void setOnTemplateFreedomPlateStyleListener(PlateStyleListener listener) {
		this.listener = listener;
	}

	public interface PlateStyleListener {
		/**
		 * Receives the list position of the tapped plate.
		 */
		public void onFreedomPlateStyleChange(int plateType);

		public void onFreePlateStyleCancel();
	}
}
