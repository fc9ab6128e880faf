/*
 * Builds a toolbar by inflating a layout into itself and wiring nine items so that a tap reports a
 * fixed index to one listener. The indices are 0 layout, 1 blur, 2 sticker, 3 ratio, 4 frame, 5
 * snap, 6 tag, 7 text and 8 filter. The first five items are also resized to one fifth of the
 * screen width. Taps made while no listener is set are dropped.
 */
package meltavik.best.libfreecollage.widget.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import meltavik.best.libfreecollage.R;

import org.cyvirix.lib.util.ScreenInfoUtil;

public class ViewFreeCommonBar extends RelativeLayout
{
	public CommonClickedListener commonClickedListener;
	
	private View itemLayout;
	private View itemFilter;
	private View itemRatio;
	private View itemSticker;
	private View itemFrame;
	
	private View itemBlur;
	
	private View itemTag;
	private View itemText;
	
	private View itemSnap;
	
	public ViewFreeCommonBar(Context context)
	{
		super(context);
		initViews(context);
	}

	public ViewFreeCommonBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) 
	{		
		// Integer division, so any remainder is lost: a 1080-pixel screen gives 216 pixels per
		// item, and a 1082-pixel screen gives 216 as well.
		int width = ScreenInfoUtil.screenWidth(context) / 5;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_free_common, this, true);
		
		((LinearLayout.LayoutParams)findViewById(R.id.item_layout).getLayoutParams()).width = width;
		itemLayout = findViewById(R.id.item_layout);
		setItemClickListener(itemLayout, 0);
		
		((LinearLayout.LayoutParams)findViewById(R.id.item_blur).getLayoutParams()).width = width;
		itemBlur = findViewById(R.id.item_blur);
		setItemClickListener(itemBlur, 1);
		
	
		((LinearLayout.LayoutParams)findViewById(R.id.item_sticker).getLayoutParams()).width = width;
		itemSticker = findViewById(R.id.item_sticker);
		setItemClickListener(itemSticker, 2);
		
		
		((LinearLayout.LayoutParams)findViewById(R.id.item_ratio).getLayoutParams()).width = width;
		itemRatio = findViewById(R.id.item_ratio);
		setItemClickListener(itemRatio, 3);
		
		
		((LinearLayout.LayoutParams)findViewById(R.id.item_frame).getLayoutParams()).width = width;
		itemFrame = findViewById(R.id.item_frame);
		setItemClickListener(itemFrame, 4);
		
		// From here on the items keep the width set in the layout file.
		itemSnap = findViewById(R.id.item_snap);
		setItemClickListener(itemSnap, 5);
		
		itemTag = findViewById(R.id.item_tag);
		setItemClickListener(itemTag, 6);
		
		
		itemText = findViewById(R.id.item_text);
		setItemClickListener(itemText, 7);
		
		itemFilter = findViewById(R.id.item_filter);
		setItemClickListener(itemFilter, 8);
		
	}
	
	/**
	 * Each index is captured by its own click handler. The listener field is read at click time,
	 * so a listener set after construction still receives every tap.
	 */
	private void setItemClickListener(View v, final int position)
	{
		 v.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v) 
			 {
				 if(commonClickedListener != null)
				 {
					 commonClickedListener.CommonClicked(position);
				 }
			 }
		 });
	}
	
	public void setOnCommonClickedListener(CommonClickedListener commonClickedListener)
	{
		this.commonClickedListener = commonClickedListener;
	}
	
	public interface CommonClickedListener
	{
		/**
		 * 点击工具栏上的模板\滤镜\文本等
		 */
		void CommonClicked(int position);
	}
}
