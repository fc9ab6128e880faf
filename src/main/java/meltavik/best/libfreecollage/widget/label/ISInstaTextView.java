/*
 * Specialises the text editing view to use this package's layout and to create an ISListLabelView
 * as its label list, through the base class's two factory overrides.
 */
package meltavik.best.libfreecollage.widget.label;

import android.content.Context;
import android.util.AttributeSet;

import meltavik.best.libfreecollage.R;

import org.cyvirix.instatextview.labelview.ListLabelView;
import org.cyvirix.instatextview.textview.InstaTextView;

/**
 * 文本编辑界面的组合控件: 包括1\显示文字   2\编辑文字
 *
 */
public class ISInstaTextView extends InstaTextView
{

	public ISInstaTextView(Context context)
	{
		super(context);
	}

	public ISInstaTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public ListLabelView createListLabelView()
	{
		return new ISListLabelView(getContext());
	}
	
	@Override
	public int getLayoutView()
	{
		return R.layout.insta_text_view;
	}
}
