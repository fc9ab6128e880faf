/*
 * Shows one page of backgrounds in a six-column grid. initData stores the page and mode, then
 * onCreateView builds a CollageBgAdapter that loads that page. A tap reports the tapped WBRes,
 * together with the page number, to the registered listener. The adapter's bitmaps are released on
 * destroy or when the pager calls clearBitmapMemory.
 */
package com.miribex.libcollage.resource.background;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.libcollage.R;

import org.cyvirix.lib.resource.WBRes;

public class BgSelectGridFragment extends Fragment {
	private GridView mGridView;
	private CollageBgAdapter mAdapter;
	private int mCurrPage;
	private int mMode;

	/**
	 * Does nothing until onCreateView has built the adapter.
	 */
	public void clearBitmapMemory() {
		if (mAdapter != null) {
			mAdapter.clearAll();
		}
	}

	/**
	 * Must run before the view is created, because onCreateView passes these values straight to
	 * loadPage.
	 */
	public void initData(int page, int mode) {
		mCurrPage = page;
		mMode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collage_bg_grid_fragment, container,
				false);
		mGridView = (GridView) view.findViewById(R.id.gridView);
		mAdapter = new CollageBgAdapter();
		mAdapter.init(getActivity());
		mAdapter.loadPage(mCurrPage, mMode);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				WBRes item = (WBRes) mAdapter.getItem(position);
				if (listener != null) {
					listener.onBgItemClick(item, mCurrPage);
				}
			}

		});
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(6);
		return view;
	}

	@Override
	public void onDestroy() {
		// Frees the adapter's bitmaps before the base class tears the fragment down.
		clearBitmapMemory();
		super.onDestroy();
	}

	private BgItemClickListener listener;

	public void setOnTemplateIconItemClickListener(BgItemClickListener listener) {
		this.listener = listener;
	}

	public interface BgItemClickListener {
		public void onBgItemClick(WBRes item, int pageIndex);
	}

}
