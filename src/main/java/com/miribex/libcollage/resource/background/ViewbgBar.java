/*
 * Assembles the background picker bar: a horizontal row of group icons from a BgResourceProvider
 * of type 0, a ViewPager of grid pages, and back and more buttons. Picking a group marks it
 * selected and replaces the pager adapter with one whose mode is that group's position, so the
 * grids and page count follow the chosen group. Taps on a grid item, back or more go to one
 * BgBarListener and are ignored while none is set. The hosting context must be a
 * FragmentActivityTemplate, because the pager needs its support fragment manager.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.LibCollageHelper;
import com.miribex.libcollage.R;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.cyvirix.lib.onlinestore.material.manager.MaterialResManager;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResArrayAdapter;
import org.cyvirix.viewpagerindicator.CirclePageIndicator;
import org.cyvirix.viewpagerindicator.PageIndicator;

public class ViewbgBar extends FrameLayout implements AdapterView.OnItemClickListener {
	ViewPager viewPager;
	PageIndicator pageIndicator;
	boolean bgEnabled = false;
	BgPagerAdapter pagerAdapter;
	BgResourceProvider bgResources;
	WBResArrayAdapter groupAdapter;
	private WBHorizontalListView groupListView;
	View backView;
	View moreView;

	public ViewbgBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_selector_bg, this, true);
		bgEnabled = LibCollageHelper.isBgEnabled(getContext());
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);

		// Local background materials are loaded before their list is read. That list supplies the
		// downloaded groups, which follow the three built-in ones.
		MaterialResManager.loadLocalMaterials(
				this.getContext(),
				OnlineBgStoreActivity.BgMaterialType);
		bgResources = new BgResourceProvider(context, 0,
				MaterialResManager
						.getLocalMaterials(OnlineBgStoreActivity.BgMaterialType));

		groupListView = (WBHorizontalListView) this
				.findViewById(R.id.horizontalListView1);
		groupListView.setOnItemClickListener(this);

		backView = this.findViewById(R.id.vBack);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bgClickListener != null) {
					bgClickListener.onBackClick();
				}
			}
		});
		// The arrow image and its surrounding view both trigger the same back callback, and the
		// two views for more below work the same way.
		this.findViewById(R.id.image_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (bgClickListener != null) {
							bgClickListener.onBackClick();
						}

					}
				});

		moreView = this.findViewById(R.id.vMore);
		moreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bgClickListener != null) {
					bgClickListener.onMoreClick();
				}
			}
		});

		this.findViewById(R.id.image_more)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (bgClickListener != null) {
							bgClickListener.onMoreClick();
						}

					}
				});

		// INVISIBLE rather than GONE keeps the badge's space in the layout when there is nothing
		// new.
		if (MaterialResManager.hasNewMaterial(OnlineBgStoreActivity.BgMaterialType)) {
			findViewById(R.id.image_new).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.image_new).setVisibility(View.INVISIBLE);
		}
		setBgGroupAdapter(bgResources);
		// Opens on group 0, which matches the first icon in the row.
		setBgPagerAdapter(0);
	}

	private FragmentActivityTemplate getMyContext() {
		// Throws ClassCastException if the view was inflated in any other kind of context.
		return (FragmentActivityTemplate) getContext();
	}

	public class BgGridClickForwarder implements BgSelectGridFragment.BgItemClickListener {
		@Override
		public void onBgItemClick(WBRes item, int pageIndex) {
			if (bgClickListener != null) {
				// The page index is dropped, and an empty name is passed with the chosen resource.
				bgClickListener.onBgSelected(item, "");
			}
		}
	}

	private void setBgPagerAdapter(int groupIndex) {
		// Before being replaced, the old adapter stops handing the listener to new pages and frees
		// the bitmaps of the page it created last.
		if (pagerAdapter != null) {
			pagerAdapter.setOnBgItemClickListener(null);
			pagerAdapter.clearAll();
			pagerAdapter = null;
		}
		pagerAdapter = new BgPagerAdapter(getMyContext()
				.getSupportFragmentManager(), getMyContext(), groupIndex);
		pagerAdapter.setOnBgItemClickListener(new BgGridClickForwarder());
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		// The indicator is rebound and reset to the first page, since the new group may have a
		// different page count.
		pageIndicator.setCurrentItem(0);
		pageIndicator.notifyDataSetChanged();
	}

	// 分类器
	private void setBgGroupAdapter(WBManager provider) {
		// Built only once, so later calls keep the first group list even if given another
		// provider.
		if (groupAdapter == null) {
			int count = provider.getCount();
			WBRes[] groupResArray = new WBRes[count];
			for (int i = 0; i < count; i++) {
				groupResArray[i] = provider.getRes(i);
			}
			groupAdapter = new WBResArrayAdapter(
					getContext(), groupResArray);
			groupAdapter.setItemSizes(50, 50, 42);
			groupListView.setAdapter(groupAdapter);
			groupListView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WBResArrayAdapter curradapter = (WBResArrayAdapter) groupListView
				.getAdapter();
		curradapter.setSelectPosition(position);
		// The tapped position serves as the group index and becomes the new adapter's mode.
		setBgPagerAdapter(position);
	}

	private BgBarListener bgClickListener;

	public void setBgOnClickListener(BgBarListener bgClickListener) {
		this.bgClickListener = bgClickListener;
	}

	public interface BgBarListener {
		public void onMoreClick();

		public void onBgSelected(WBRes item, String name);

		public void onBackClick();
	}

}
