/*
 * Shows the basic collage frame borders from FrameBorderManager in a horizontal list and reports
 * the tapped frame to a FrameSelectorListener. It also marks the tapped cell as selected in the
 * adapter. The list is filled in the constructor, and release drops the manager, the list view and
 * the adapter.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.frame.res.FrameBorderManager;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResListAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class ViewTemplateFrame extends FrameLayout implements AdapterView.OnItemClickListener{
	ResListAdapter adapter;
	public ViewTemplateFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_frame, this, true);
		listView = (WBHorizontalListView)findViewById(R.id.frameList);
		loadFrames();
	}
	
	private void loadFrames(){
		if(frameManager == null){
			// The manager is created for the BASIC collage type, so only frames for that type are
			// listed.
			frameManager = new FrameBorderManager(getContext(),FrameBorderManager.CollageType.BASIC);
		}
		int n = frameManager.getCount();
		WBRes [] arrays = new WBRes[n];
		for(int i = 0; i < n; i++)
		{
			arrays[i] = frameManager.getRes(i);
		}
		// The earlier adapter is disposed before it is replaced, so reloading the list releases
		// what that adapter holds.
		if(adapter != null)
		{
			adapter.dispose();
		}
		adapter = null;
		adapter = new ResListAdapter(getContext(),arrays);
		adapter.setCellSize(65, 55,55);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private WBHorizontalListView listView;
	public void release()
	{
		if(frameManager!=null){
			frameManager = null;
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
	private FrameBorderManager frameManager;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's selected position is updated before the resource is looked up and
		// reported, so the highlight follows the tap even when no listener is set.
		adapter.setSelectPosition(position);
		WBRes res = null;
		if (frameManager != null)
		{
			res = frameManager.getRes(position);
		}
		if (listener != null) {
			listener.onFrameSelected(res);
		}
	}
	
	private FrameSelectorListener listener;
	public void setOnTemplateFrameSeletorListener(FrameSelectorListener listener) {
		this.listener = listener;
	}
	
	public interface FrameSelectorListener {
		public void onFrameSelected(WBRes res);
	}
}
