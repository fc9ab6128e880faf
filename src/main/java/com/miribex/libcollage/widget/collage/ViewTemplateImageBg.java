/*
 * Shows background images from a ResManager that the caller supplies, in a horizontal list, and
 * reports a tapped image or a back tap to an ImageBgSelectorListener. Unlike the other panels, the
 * constructor does not fill the list; setBgImageManager stores the manager and calls loadImages,
 * so the list stays empty until then. release drops the manager, the list view and the adapter.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class ViewTemplateImageBg extends FrameLayout implements AdapterView.OnItemClickListener{
	ResListAdapter adapter;
	public ViewTemplateImageBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_imgbg, this, true);
		listView = (WBHorizontalListView)findViewById(R.id.imgbgList);
		backButton = findViewById(R.id.ly_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so a listener must be set before the back control
				// can be tapped.
				listener.onBack();
			}
		});
		
	}
	
	/**
	 * Requires imageBgManager to be set, which is why only setBgImageManager calls it. Resources
	 * are copied in index order and any earlier adapter is disposed first.
	 */
	private void loadImages(){
		int n = imageBgManager.getCount();
		WBRes [] arrays = new WBRes[n];
		for(int i = 0; i < n; i++)
		{
			arrays[i] = imageBgManager.getRes(i);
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
		if(imageBgManager!=null){
			imageBgManager = null;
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
	private ResManager imageBgManager;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the tapped cell in the adapter before the image is looked up; after release the
		// manager is null and null is reported.
		adapter.setSelectPosition(position);
		WBRes res = null;
		if (imageBgManager != null)
		{
			res = imageBgManager.getRes(position);
		}
		if (listener != null) {
			listener.onImageSelected(res);
		}
	}
	
	public interface ImageBgSelectorListener {
		public void onBack();
		public void onImageSelected(WBRes res);
	}
	
	private ImageBgSelectorListener listener;
	private View backButton;
	
	/**
	 * Each call replaces the manager and rebuilds the whole list from it.
	 */
	public void setBgImageManager(ResManager imageBgManager) {
		this.imageBgManager = imageBgManager;
		loadImages();
	}

	public void setOnTemplateImageBgSeletorListener(ImageBgSelectorListener listener) {
		this.listener = listener;
	}
}
