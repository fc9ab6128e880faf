/*
 * Shows border styles from a BorderResProvider in a horizontal strip with a return button, and
 * reports the tapped position or a cancel through BorderStyleListener. The constructor builds the
 * provider from the count it is given and loads the list at once, so no further setup call is
 * needed. Only the list position is reported, not the resource itself. release() detaches and
 * disposes the adapter and clears the references.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.frame.border.BorderResProvider;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

/**
 * 边框样式View
 */
public class ViewBgImageBorder extends RelativeLayout implements
		OnItemClickListener {
	private WBHorizontalListView borderList;
	private BorderResProvider borderManager;

	WBResAdapter adapter;
	private BorderStyleListener listener;
	private FrameLayout returnLayout;

	/**
	 * count is passed to BorderResProvider as it is. The list is loaded here, so the view is ready
	 * once constructed.
	 */
	public ViewBgImageBorder(Context context, int count) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Same layout and list id as the plate style picker, so both pickers share one look.
		inflater.inflate(R.layout.view_free_platestyle, this, true);
		borderList = (WBHorizontalListView) findViewById(R.id.plateStyleList);
		returnLayout = (FrameLayout) findViewById(R.id.ly_return);
		returnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFreedomBorderStyleCancel();
				}
			}
		});
		borderManager = new BorderResProvider(context, count);
		loadBorders();
	}

	private void loadBorders() {
		int count = borderManager.getCount();
		// Logs the number of borders at info level under the tag dev on every load.
		Log.i("dev", "border   count:"+count);
		WBRes[] bgs = new WBRes[count];
		// Fills the array in provider order, so a list position equals the provider index.
		for (int i = 0; i < count; i++) {
			WBRes res = borderManager.getRes(i);
			bgs[i] = res;
		}
		if (adapter != null) {
			adapter.dispose();
		}
		adapter = null;
		borderList.setVisibility(VISIBLE);
		adapter = new WBResAdapter(
				getContext(), bgs);
		// Cells use sizes 110, 70 and 70, the same as the plate picker.
		adapter.setItemSize(110, 70, 70);
		borderList.setAdapter(adapter);
		borderList.setOnItemClickListener(this);
	}

	/**
	 * Clears the list's adapter before disposing it; afterwards borderList is null and loadBorders
	 * must not run again.
	 */
	public void release() {
		if (borderManager != null) {
			borderManager = null;
		}
		if (borderList != null) {
			borderList.setAdapter(null);
			borderList = null;
		}
		if (adapter != null) {
			adapter.dispose();
		}
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Highlights the tapped cell, then passes the raw position as the border index.
		this.adapter.setSelectPosition(position);
		if (listener != null) {
			listener.onFreedomBorderStyleChange(position);
		}
	}

	public void setOnFreedomBorderStyleListener(BorderStyleListener listener) {
		this.listener = listener;
	}

	public interface BorderStyleListener {
		public void onFreedomBorderStyleChange(int borderIndex);

		public void onFreedomBorderStyleCancel();
	}
}
