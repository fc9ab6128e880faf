/*
 * A bar with a horizontal strip of background groups above a paged grid of that group's items. The
 * constructor inflates the layout, loads background materials through MaterialManager, builds a
 * BgResourceProvider from the downloaded groups, fills the strip from it and opens the pager on
 * group 0. Tapping a group marks it selected and rebuilds the pager adapter for that index. Grid
 * picks and taps on back and more go to the BgBarListener set through setBgOnClickListener.
 * release drops adapters, listeners and views.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.cyvirix.lib.onlinestore.material.manager.MaterialManager;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.provider.ResProvider;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.viewpagerindicator.CirclePageIndicator;
import org.cyvirix.viewpagerindicator.PageIndicator;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.activity.ProStatus;

public class ViewbgBar extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * Pro status, read once in the constructor.
     */
    boolean premium = false;

    private WBHorizontalListView groupListView;

    ViewPager pager;
    BgPagerAdapter pagerAdapter;
    PageIndicator indicator;

    BgResourceProvider bgResources;

    ResListAdapter groupAdapter;

    View backView;
    View moreView;

    private BgBarListener bgClickListener;

    public ViewbgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.view_selector_bg, this, true);
        premium = ProStatus.isPro(getContext());
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Materials must be loaded before getGroups and hasNew are called below.
        MaterialManager.load(getContext(), OnlineBgStoreActivity.BgMaterialType);

        // Built-in entries plus one entry per available downloaded group; this list backs the
        // group strip.
        bgResources = new BgResourceProvider(context, 0, MaterialManager.getGroups(OnlineBgStoreActivity.BgMaterialType));

        groupListView = (WBHorizontalListView)findViewById(R.id.horizontalListView1);
        groupListView.setOnItemClickListener(this);

        backView = findViewById(R.id.vBack);
        backView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.onBackClick();
                }
            }
        });
        // The back area and its image both raise onBackClick.
        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.onBackClick();
                }
            }
        });

        moreView = findViewById(R.id.vMore);
        moreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.onMoreClick();
                }
            }
        });
        // The more area and its image likewise both raise onMoreClick.
        findViewById(R.id.image_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.onMoreClick();
                }
            }
        });

        // Badge for new downloadable backgrounds; INVISIBLE keeps its layout space when hidden.
        if (MaterialManager.hasNew(OnlineBgStoreActivity.BgMaterialType)) {
            findViewById(R.id.image_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_new).setVisibility(View.INVISIBLE);
        }

        // The group strip is filled first, then the pager opens on group 0, the first built-in
        // entry.
        setBgGroupAdapter(bgResources);
        setBgPagerAdapter(0);


    }

    /**
     * The host must be a FragmentActivityTemplate. The constructor reaches this cast through
     * setBgPagerAdapter, so inflating the view elsewhere throws ClassCastException.
     */
    private FragmentActivityTemplate getMyContext()
    {
        return (FragmentActivityTemplate)getContext();
    }

    /**
     * The group index is passed as the adapter mode. The old adapter is detached and its bitmaps
     * freed before it is replaced.
     */
    private void setBgPagerAdapter(int groupIndex) {
        if (pagerAdapter != null) {
            pagerAdapter.setOnBgItemClickListener(null);
            pagerAdapter.clearAll();
            pagerAdapter = null;
        }
        pagerAdapter = new BgPagerAdapter(getMyContext().getSupportFragmentManager(), getMyContext(), groupIndex);
        pagerAdapter.setOnBgItemClickListener(new GridItemRelay());

        this.pager.setAdapter(pagerAdapter);
        // Rebinding the indicator makes its dots follow the new adapter's page count, and it
        // starts again on the first page.
        indicator.setViewPager(this.pager);
        indicator.setCurrentItem(0);
        indicator.notifyDataSetChanged();
    }

    private void setBgGroupAdapter(ResProvider resource) {
        // Built only once; later calls, even with another provider, keep the existing adapter.
        if (groupAdapter == null) {
            int TotalCount = resource.getCount();
            WBRes[] datas = new WBRes[TotalCount];
            for (int i=0; i<TotalCount; i++) {
                datas[i] = resource.getRes(i);

            }
            groupAdapter = new ResListAdapter(getContext(), datas);
            groupAdapter.setItemSize(50, 50, 42);
            groupListView.setAdapter(groupAdapter);
            groupListView.setOnItemClickListener(this);
        }
    }

    /**
     * Frees adapters, bitmaps and listeners and drops the view references; the bar is not usable
     * after this.
     */
    public void release() {
        MaterialManager.release();
        bgClickListener = null;

        indicator = null;
        backView = null;
        moreView = null;
        if (groupListView != null) {
            groupListView.setAdapter(null);
            groupListView = null;
        }
        if (pager != null) {
            pager.setAdapter(null);
            pager = null;
        }
        if (groupAdapter != null) {
            groupAdapter.release();
        }
        groupAdapter = null;
        bgResources = null;
        if (pagerAdapter != null) {
            // Detached and its last fragment's bitmaps freed, the same way as when switching
            // groups.
            pagerAdapter.setOnBgItemClickListener(null);
            pagerAdapter.clearAll();
            pagerAdapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the provider index, which BgResourceProvider keeps aligned with its page
        // counts.
        ResListAdapter adapter = (ResListAdapter) groupListView.getAdapter();
        adapter.setSelectPosition(position);

        setBgPagerAdapter(position);

    }


    /**
     * Forwards a grid selection to the bar listener, dropping the page index and passing an empty
     * caption.
     */
    public class GridItemRelay implements BgSelectGridFragment.BgGridItemListener
    {

        @Override
        public void onBgSelected(WBRes res, int currpage)
        {
            if (bgClickListener != null) {
                bgClickListener.onItemChosen(res, "");
            }
        }
    }

    /**
     * Callbacks the host implements: an item picked, back pressed, more pressed.
     */
    public static interface BgBarListener {
        public abstract void onItemChosen(WBRes res, String caption);

        public abstract void onBackClick();

        public abstract void onMoreClick();
    }

    /**
     * Cleared again by release.
     */
    public void setBgOnClickListener(BgBarListener listener) {
        this.bgClickListener = listener;
    }


}
