/*
 * Shows the colour backgrounds supplied by ColorBgManager in a horizontal list and reports a
 * tapped colour, or a tap on the back control, to a ColorBgSelectorListener. The constructor
 * inflates the layout, wires the back control and fills the list straight away. release drops the
 * manager, the list view and the adapter; after that, clicks report a null resource.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.ColorBgManager;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class ViewTemplateColorBg extends FrameLayout implements AdapterView.OnItemClickListener{
	ResListAdapter adapter;
	public ViewTemplateColorBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_colorbg, this, true);
		listView = (WBHorizontalListView)findViewById(R.id.colorbgList);
		backButton = findViewById(R.id.ly_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so a listener must be set before the back control
				// can be tapped.
				listener.onBack();
			}
		});
		loadResources();
		
	}
	
	/**
	 * Copies the manager's resources into an array in index order, so a list position matches a
	 * manager index. Any earlier adapter is disposed before it is replaced, and each cell is sized
	 * 40 by 40.
	 */
	private void loadResources(){
		if(colorBgManager == null){
			colorBgManager = new ColorBgManager();
		}
		
		int n = colorBgManager.getCount();
		WBRes [] arrays = new WBRes[n];
		for(int i = 0; i < n; i++)
		{
			arrays[i] = colorBgManager.getRes(i);
		}
		if(adapter != null)
		{
			adapter.dispose();
		}
		adapter = null;
		listView.setVisibility(View.VISIBLE);
		adapter = new ResListAdapter(getContext(),arrays);
		adapter.setItemSize(40, 40);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private WBHorizontalListView listView;
	public void release()
	{
		if(colorBgManager!=null){
			colorBgManager = null;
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
	private ColorBgManager colorBgManager;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// After release the manager is null, so a late click passes null to the listener.
		WBRes res = null;
		if (colorBgManager != null)
		{
			res = colorBgManager.getRes(position);
		}
		if (listener != null) {
			listener.onColorSelected(res);
		}
	}
	
	public interface ColorBgSelectorListener {
		public void onBack();
		public void onColorSelected(WBRes res);
	}
	
	private ColorBgSelectorListener listener;
	private View backButton;
	public void setOnSizeColorBgSeletorListener(ColorBgSelectorListener listener) {
		this.listener = listener;
	}
}
