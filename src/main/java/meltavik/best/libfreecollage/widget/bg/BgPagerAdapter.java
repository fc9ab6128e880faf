/*
 * Feeds a ViewPager with background grid pages. Page count and titles come from a BgListFactory
 * built on first use from the context and mode. getItem makes a fresh BgSelectGridFragment for
 * each position and passes it the position, the mode and the current item listener. Only the most
 * recently built fragment is kept, so clearAll frees that fragment's bitmaps alone.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class BgPagerAdapter extends FragmentStatePagerAdapter {

    protected Context mContext;
    protected int mMode   = 0;
    /**
     * Last fragment returned by getItem; earlier ones are no longer referenced here.
     */
    BgSelectGridFragment  fragment;
    BgListFactory         store;
    BgSelectGridFragment.BgGridItemListener        listener;

    public BgPagerAdapter(FragmentManager fm){
        super(fm);
    }


    public BgPagerAdapter(FragmentManager fm, Context context){
        super(fm);
        this.mContext = context;
    }
    
    public BgPagerAdapter(FragmentManager fm, Context context, int mode)
    {
        super(fm);
        this.mContext = context;
        this.mMode = mode;
    }
    
    public void clearAll()
    {
        if (fragment != null)
        {
            fragment.clearBitmapMemory();
        }
    }

    @Override
    public int getCount() {
        if(store == null){
            // Built lazily in each entry point because the pager may ask for the count, an item or
            // a title first.
            store = new BgListFactory(mContext, mMode);
        }
        return store.getCount();
    }

    @Override
    public Fragment getItem(int position)
    {
        if(store == null){
            store = new BgListFactory(mContext,mMode);
        }

        fragment = new BgSelectGridFragment();
        fragment.initData(position, mMode);
        // A fragment keeps the listener current when it is created, so a later
        // setOnBgItemClickListener does not reach fragments already built.
        fragment.setOnTemplateIconItemClickListener(listener);
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        if(store == null){
            store = new BgListFactory(mContext,mMode);
        }
        return store.getTitle(position);
    }
    
    public void setOnBgItemClickListener(BgSelectGridFragment.BgGridItemListener listener)
    {
        this.listener = listener;
    }


}
