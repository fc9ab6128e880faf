/*
 * Shows the filters provided by FilterManager in a horizontal list and reports the tapped filter
 * resource to a FilterSelectorListener. The list is filled in the constructor. release clears the
 * list's adapter, disposes the adapter and drops the manager and list references; clicks after
 * that report null.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.filter.FilterManager;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class ViewTemplateFilter extends FrameLayout implements AdapterView.OnItemClickListener {
	ResListAdapter adapter;
	public ViewTemplateFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_filter, this, true);
		listView = (WBHorizontalListView)findViewById(R.id.hrzList);
		loadFilters();
	}
	
	/**
	 * Builds the resource array in manager index order, so onItemClick can turn a list position
	 * straight back into a manager index. Any earlier adapter is disposed before a new one takes
	 * its place, and the adapter keeps its default item size.
	 */
	private void loadFilters(){
		if(filterManager==null){
			filterManager = new FilterManager(getContext());
		}
		int n=filterManager.getCount();
		WBRes[] arrays = new WBRes[n];
		for(int i = 0; i < n; i++)
		{
			arrays[i] = filterManager.getRes(i);
		}
		if(adapter != null)
		{
			adapter.dispose();
		}
		adapter = null;
		listView.setVisibility(View.VISIBLE);
		adapter = new ResListAdapter(getContext(),arrays);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
	}
	
	private WBHorizontalListView listView;
	public void release()
	{
		if(filterManager!=null){
			filterManager = null;
		}
		if(listView!=null){
			listView.setAdapter(null);
			listView=null;
		}
		if(adapter!=null)
		{
			adapter.dispose();
		}
		adapter = null;
	}
	
	private FilterManager filterManager;
	private GPUFilterType selectedFilter = null;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used as a manager index; when the manager has been released, null is
		// reported instead.
		WBRes res = null;
		if (filterManager != null)
		{
			res = filterManager.getRes(position);
		}
		if (listener != null) {
			listener.onFilterSelected(res);
		}
	}
	
	private FilterSelectorListener listener;
	public void setOnTemplateFilterSeletorListener(FilterSelectorListener listener) {
		this.listener = listener;
	}

	
	public interface FilterSelectorListener {
		public void onFilterSelected(WBRes res);
	}
}
