/*
 * Shows one page of background items in a six-column grid. The pager adapter calls initData with
 * the page index and mode before the fragment is shown. onCreateView then builds a BgGridAdapter,
 * loads that page and forwards each tap to the listener together with the page index. Bitmaps held
 * by the adapter are freed in onDestroy, or earlier through clearBitmapMemory.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import org.cyvirix.lib.resource.WBRes;

import meltavik.best.libfreecollage.R;

public class BgSelectGridFragment extends Fragment {

    private	BgGridAdapter 	mAdapter;
    private int           		mCurrPage = 0;
    private GridView				mGridView;
    private int					mMode;
    private BgGridItemListener 	listener;

    public void clearBitmapMemory() {
        // The adapter exists only after onCreateView, so a call before that does nothing.
        if (mAdapter != null) { 
            mAdapter.releaseItems(); 
        }
    }

    public void initData(int currpage, int mode)
    {
        // Kept in fields until onCreateView reads them to load the page.
        mCurrPage = currpage;
        mMode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.bg_grid_fragment, container, false);
        mGridView = (GridView)view.findViewById(R.id.gridView);
        mAdapter = new BgGridAdapter();
        mAdapter.setContext(getActivity());
        mAdapter.loadPage(mCurrPage, mMode);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The item at the tapped position is cast to WBRes.
                WBRes res = (WBRes) mAdapter.getItem(position);
                // With no listener set, the tap is ignored.
                if (listener != null)
                    listener.onBgSelected(res, mCurrPage);
            }
        });

        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(6);

        return view;
    }
    
    @Override
    public void onDestroy() {
        // Bitmaps are freed before the base class tears the fragment down.
        clearBitmapMemory();
        super.onDestroy();
    }

    public static interface BgGridItemListener
    {
        public void onBgSelected(WBRes res,int currpage);
    }

    public void setOnTemplateIconItemClickListener(BgGridItemListener listener)
    {
        this.listener = listener;
    }
}
