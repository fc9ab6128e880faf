/*
 * Label category panel. It inflates a three-page pager with three tab buttons kept in step, so
 * tapping a tab moves the pager and swiping highlights the matching tab. Back hides the panel,
 * shows the sticker surface and hands control back to the InstaTextView. The three collaborating
 * views are injected through setters before use. Visibility changes also load or release the
 * pager's images.
 */
package meltavik.best.libfreecollage.widget.label;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import meltavik.best.libfreecollage.R;

import java.util.HashMap;

import org.cyvirix.instatextview.labelview.EditLabelView;
import org.cyvirix.instatextview.labelview.LabelPagerAdapter;
import org.cyvirix.instatextview.labelview.ListLabelView;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.instatextview.textview.ShowTextStickerView;
import org.cyvirix.lib.text.TextDrawer;

/**
 * 选择Label分类的组合控件: 即进入文字的summary界面
 * 
 *
 */
public class ISListLabelView extends ListLabelView
{

	protected ShowTextStickerView showTextStickerView;
	protected InstaTextView instaTextView;
	protected EditLabelView editLabelView;
	private ViewPager viewPager;
	protected View rootView;
	
	private LabelPagerAdapter pagerAdapter;
	
	private View newYearButton;
	private View loveButton;
	private View labelButton;
	

	public ISListLabelView(Context context)
	{
		super(context);
		
		init();
	}

	public ISListLabelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	private void init()
	{
	}
	
	/**
	 * Clears all three tabs; every caller then selects exactly one, so at most one tab is
	 * highlighted at a time.
	 */
	private void resetButtonSelection()
	{
		newYearButton.setSelected(false);
		loveButton.setSelected(false);
		labelButton.setSelected(false);
	}

	/**
	 * Must be called only once: it inflates rootView, and adding it a second time would fail
	 * because it already has a parent.
	 */
	@Override
	public void initView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot false, this view supplies only the layout params; the root is attached
		// by addView at the end of this method.
		rootView = inflater.inflate(R.layout.text_label_list, this, false);
		
		viewPager = (ViewPager) rootView.findViewById(R.id.label_view_pager);
		pagerAdapter = new LabelPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				resetButtonSelection();
				switch (position)
				{
				case 0:
					newYearButton.setSelected(true);
					break;
				case 1:
					loveButton.setSelected(true);
					break;
				case 2:
					labelButton.setSelected(true);
					break;
				default:
					break;
				}
			}
		});
		
		rootView.findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Each step is guarded separately, so a failure while hiding the panel does not
				// stop the sticker surface from being shown.
				try
				{
					ISListLabelView.this.setVisibility(View.INVISIBLE);
					
				}
				catch (Exception e)
				{
				}
				
				try
				{
					// Throws NullPointerException if setShowTextStickerView was never called; the
					// catch below absorbs it.
					showTextStickerView.setSurfaceVisibility(View.VISIBLE);
				}
				catch (Exception e)
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("showTextStickerSurfaceView", "showTextStickerSurfaceView");
				}
				// Runs only when an InstaTextView was injected. It leaves the label list and
				// resumes text editing in that order.
				if(instaTextView != null) {
					instaTextView.backFromLabelList();
					instaTextView.resumeTextEditing();
				}
			}
		});
		
		newYearButton = rootView.findViewById(R.id.btn_label_new_year);
		newYearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				resetButtonSelection();
				newYearButton.setSelected(true);
				if (viewPager != null)
				{
					viewPager.setCurrentItem(0);
				}
			}
		});
		
		loveButton = rootView.findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				resetButtonSelection();
				loveButton.setSelected(true);
				if (viewPager != null)
				{
					viewPager.setCurrentItem(1);
				}
			}
		});
		
		labelButton = rootView.findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				resetButtonSelection();
				labelButton.setSelected(true);
				if (viewPager != null)
				{
					viewPager.setCurrentItem(2);
				}
			}
		});
		
		// The pager starts on item 0, which raises no page-change event, so the first tab is
		// highlighted here by hand.
		newYearButton.setSelected(true);
		
		addView(rootView);
	}

	@Override
	public void editLabel(TextDrawer td)
	{
		// Does nothing without an edit view or a drawer; otherwise it hides this list and gives
		// the drawer to the edit view.
		if(editLabelView == null || td == null)
		{
			return;
		}
		this.setVisibility(View.INVISIBLE);
		
		editLabelView.startEdit(td);
	}

	@Override
	public EditLabelView getEditLabelView()
	{
		return editLabelView;
	}

	@Override
	public InstaTextView getInstaTextView()
	{
		return instaTextView;
	}

	@Override
	public ShowTextStickerView getShowTextStickerView()
	{
		return showTextStickerView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always reports the touch as handled, so touches on the panel never reach the views
		// beneath it.
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public void setEditLabelView(EditLabelView editLabelView)
	{
		this.editLabelView = editLabelView;
	}

	@Override
	public void setInstaTextView(InstaTextView instaTextView)
	{
		this.instaTextView = instaTextView;
	}

	@Override
	public void setShowTextStickerView(ShowTextStickerView showTextStickerView)
	{
		this.showTextStickerView = showTextStickerView;
	}

	@Override
	public void setVisibility(int visibility)
	{
		// pagerAdapter stays null until initView runs, so earlier visibility changes affect only
		// the view. GONE neither loads nor releases images.
		super.setVisibility(visibility);
		if(pagerAdapter != null)
		{
			if(visibility == View.VISIBLE)
				pagerAdapter.loadImage();
			else if(visibility == View.INVISIBLE)
				pagerAdapter.releaseImage();
		}
	}
}
