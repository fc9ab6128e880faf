/*
 * Feeds a ViewPager with one background grid page per position. The page count and titles come
 * from a BgCategoryProvider that is built lazily from the context and mode. Each page is a fresh
 * BgSelectGridFragment set up with its position, the same mode and the stored click listener.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

// 背景适配器
public class BgPagerAdapter extends FragmentStatePagerAdapter {
	protected Context mContext;
	/**
	 * Stays 0 when either of the two shorter constructors is used. It is passed unchanged to the
	 * category provider and to each page fragment.
	 */
	protected int mMode = 0;

	public BgPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public BgPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.mContext = context;
	}

	public BgPagerAdapter(FragmentManager fm, Context context, int mode) {
		super(fm);
		this.mContext = context;
		this.mMode = mode;
	}

	BgCategoryProvider categoryProvider;
	/**
	 * Holds only the fragment that getItem created last, so clearAll frees that one page's bitmaps
	 * and not those of other pages still alive.
	 */
	BgSelectGridFragment currentFragment;

	public void clearAll() {
		if (currentFragment != null) {
			currentFragment.clearBitmapMemory();
		}
	}

	@Override
	public int getCount() {
		if (categoryProvider == null) {
			categoryProvider = new BgCategoryProvider(mContext, mMode);
		}
		return categoryProvider.getCount();
	}

	@Override
	public Fragment getItem(int position) {
		if (categoryProvider == null) {
			categoryProvider = new BgCategoryProvider(mContext, mMode);
		}

		currentFragment = new BgSelectGridFragment();
		currentFragment.initData(position, mMode);
		currentFragment.setOnTemplateIconItemClickListener(listener);
		return currentFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (categoryProvider == null) {
			categoryProvider = new BgCategoryProvider(mContext, mMode);
		}
		return categoryProvider.getLabel(position);
	}

	BgSelectGridFragment.BgItemClickListener listener;

	/**
	 * Set this before pages are created. getItem hands the listener over at creation time, so
	 * fragments already built keep the old one.
	 */
	public void setOnBgItemClickListener(BgSelectGridFragment.BgItemClickListener listener) {
		this.listener = listener;
	}

}
