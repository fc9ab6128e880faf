/*
 * Builds a horizontal bottom toolbar of collage editing buttons from a layout, and reports a
 * tapped button as a TemplateBottomItem to a registered ItemClickListener. initViews runs from
 * both constructors. It caches each button container and its icon in fields, wires the click
 * handlers and sizes the buttons from the screen width in dp. clearSelection and setInSelectorStat
 * change only icon selected states and container backgrounds, so the host decides which item looks
 * highlighted. setUnShowItems recomputes the strip's minimum width and removes the frame button
 * when it is listed.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import com.miribex.libcollage.R;

import org.cyvirix.lib.util.ScreenInfoUtil;

public class ViewTemplateBottomBar extends LinearLayout{
	/**
	 * May be null; every click handler checks it, so taps before a listener is registered are
	 * ignored.
	 */
	ItemClickListener clickListener;
	public ViewTemplateBottomBar(Context context) {
		super(context);
		initViews();
	}
	
	public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Gives the button strip a minimum width for btnNum buttons of 56 dp each. If the screen in dp
	 * is wider than that total, the strip takes the full screen width in pixels; otherwise it
	 * takes btnNum × 56 dp in pixels. Example: 6 buttons need 336 dp, so on a 360 dp screen the
	 * strip gets the screen width, while 11 buttons need 616 dp and the strip is made that wide.
	 */
	private void setButtonsWidth(int btnNum)
	{
		int width = 56;
		LinearLayout llButtons = (LinearLayout)findViewById(R.id.bottom_button_fl);
		int sw = ScreenInfoUtil.screenWidthDp(getContext());
		if(sw > width * btnNum)
		{
			llButtons.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
		}
		else
		{
			llButtons.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), width * btnNum));
		}
	}
	
	/**
	 * Every lookup below depends on the layout being inflated into this view first. The fields
	 * used by the other methods are assigned only here.
	 */
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's views become children of this LinearLayout and
		// findViewById on this finds them.
		inflater.inflate(R.layout.collage_view_template_bottom_bar, this, true);
		
		templateView = findViewById(R.id.ly_template);
		templateView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Template);
				}
			}
		});
		
		
		adjustView = findViewById(R.id.ly_adjust);
		adjustView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Adjust);
				}
			}
		});
		
		backgroundView = findViewById(R.id.ly_bg);
		backgroundView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Background);
				}
			}
		});
		
		labelView = findViewById(R.id.ly_label);
		labelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.label);
				}
			}
		});
		
		commonView = findViewById(R.id.ly_common);
		commonView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Common);
				}
			}
		});
		
		frameView = findViewById(R.id.ly_frame);
		frameView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Frame);
				}
			}
		});
		
		stickerView = findViewById(R.id.ly_sticker);
		stickerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Sticker);
				}
			}
		});
		
		snapView = findViewById(R.id.ly_snap);
		snapView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onItemSelected(TemplateBottomItem.Snap);
				}
			}
		});
		
		templateImage = (ImageView)findViewById(R.id.img_template);
		bgImage = (ImageView)findViewById(R.id.img_bg);
		adjustImage = (ImageView)findViewById(R.id.img_adjust);
		frameImage = (ImageView)findViewById(R.id.img_frame);
		stickerImage = (ImageView)findViewById(R.id.img_sticker);
		commonImage = (ImageView)findViewById(R.id.img_common);
		labelImage = (ImageView)findViewById(R.id.img_label);
		snapImage = (ImageView)findViewById(R.id.img_snap);
		
		// item width in dp, derived from the screen width
		LinearLayout llButtons = (LinearLayout)findViewById(R.id.bottom_button_fl);
		// Example: on a 360 dp screen width is (int)(360 / 5.5) = 65 dp; on a 400 dp screen it is
		// (int)(400 / 6.5) = 61 dp.
		int sw = ScreenInfoUtil.screenWidthDp(getContext());
		int width = (int)(sw / 5.5f);
		if(sw > 380)
		{
			width = (int)(sw / 6.5f);
		}
		// The item count is the enum's 13 constants minus one, which is 12. At 360 dp, 65 × 12 =
		// 780 is not below 360, so the else branch gives the strip a minimum width of 780 dp in
		// pixels.
		if(sw > width * (TemplateBottomItem.values().length - 1))
		{
			llButtons.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
			width = ScreenInfoUtil.screenWidthDp(getContext()) / 7;
		}
		else
		{
			llButtons.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), (TemplateBottomItem.values().length - 1) * width));
			
		}
		
		// The widths are written into the existing LayoutParams during construction, before the
		// first layout pass, so they are used when the bar is first measured.
		templateView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		adjustView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		
		
		backgroundView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		
		labelView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		
		stickerView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		
		commonView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		frameView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		
		// A snap container that is not visible keeps the width from its layout.
		if(snapView.getVisibility() == View.VISIBLE)
		{
			snapView.getLayoutParams().width = ScreenInfoUtil.dip2px(getContext(), width);
		}
		
		
	}
	
	/**
	 * Resets every icon's selected state and every container's background to the normal drawable.
	 * setInSelectorStat, by contrast, changes only one container's background.
	 */
	public void clearSelection()
	{
		commonImage.setSelected(false);
		templateImage.setSelected(false);
		adjustImage.setSelected(false);
		bgImage.setSelected(false);
		labelImage.setSelected(false);
		stickerImage.setSelected(false);
		frameImage.setSelected(false);
		snapImage.setSelected(false);
		
		templateView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		adjustView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		backgroundView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		labelView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		frameView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		stickerView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		commonView.setBackgroundResource(R.drawable.img_bottom_item_bg);
		snapView.setBackgroundResource(R.drawable.img_bottom_item_bg);
	}
	
	/**
	 * Sets the inner container to 79 dp, converted to pixels, by editing its LayoutParams only. No
	 * layout is requested here, so if the bar is already shown, call refreshLayout afterwards.
	 */
	public void setContainerHeight()
	{
		View v = findViewById(R.id.bottom_container);
		v.getLayoutParams().height = ScreenInfoUtil.dip2px(getContext(), 79.0f);
	}

	/**
	 * Lays the bar out again after its height was changed.
	 */
	public void refreshLayout()
	{
		requestLayout();
	}

	/**
	 * Switches one container between the select and normal background drawables; its icon's
	 * selected state is left unchanged. Filter, Scale, Blur, Shadow and recommend have no
	 * container here, so they match no branch and nothing changes.
	 */
	public void setInSelectorStat(TemplateBottomItem item,boolean on)
	{
		if(item ==TemplateBottomItem.Template)
		{
			if(on)
			{
				templateView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				templateView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.Adjust)
		{
			if(on)
			{
				adjustView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				adjustView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item== TemplateBottomItem.Background)
		{
			if(on)
			{
				backgroundView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				backgroundView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.label)
		{
			if(on)
			{
				labelView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				labelView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.Frame)
		{
			if(on)
			{
				frameView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				frameView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.Sticker)
		{
			if(on)
			{
				stickerView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				stickerView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.Common)
		{
			if(on)
			{
				commonView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				commonView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
		else if(item == TemplateBottomItem.Snap)
		{
			if(on)
			{
				snapView.setBackgroundResource(R.drawable.img_bottom_item_select);
			}
			else{
				snapView.setBackgroundResource(R.drawable.img_bottom_item_bg);
			}
		}
	}
	
	/**
	 * Clickable containers; the background of each shows whether it is selected.
	 */
	private View templateView;
	private View adjustView;
	private View backgroundView;
	private View labelView;
	private View frameView;
	private View stickerView;
	private View snapView;
	private View commonView;
	
	/**
	 * Icons whose selected state is cleared by clearSelection.
	 */
	private ImageView templateImage;
	private ImageView bgImage;
	private ImageView adjustImage;
	private ImageView frameImage;
	private ImageView stickerImage;
	private ImageView commonImage;
	private ImageView labelImage;
	private ImageView snapImage;
	
	/**
	 * Replaces any earlier listener; passing null makes every button ignore taps.
	 */
	public void setOnTemplateBottomBarItemClickListener(ItemClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	/**
	 * The sizing code uses the number of constants minus one as the button count, so adding or
	 * removing a constant changes every computed width. Only eight of the constants have a
	 * container in this bar.
	 */
	public enum TemplateBottomItem{
		Template,Adjust,Filter,Background,label,Frame,Sticker, Common,Snap,Scale,Blur,Shadow,recommend
	}
	
	public interface ItemClickListener{
		public void onItemSelected(TemplateBottomItem item);
	}

	/**
	 * Calls setButtonsWidth with 13 − unShowItems.size() − 1 buttons. An empty list gives 12
	 * buttons (672 dp), and hiding only Frame gives 11 (616 dp). A duplicate entry is counted
	 * twice. Only Frame is actually removed; other listed items only reduce the width.
	 */
	public void setUnShowItems(List<TemplateBottomItem> unShowItems) {
		setButtonsWidth(TemplateBottomItem.values().length - unShowItems.size() - 1);
		for(int i=0;i<unShowItems.size();i++){
			TemplateBottomItem item = unShowItems.get(i);
			// The frameView field still refers to the detached view, so later selection calls on
			// Frame change a view that is no longer in the strip.
			if(item == TemplateBottomItem.Frame){
				((LinearLayout)findViewById(R.id.bottom_button_fl)).removeView(findViewById(R.id.ly_frame));
			}
		}
	}
}
