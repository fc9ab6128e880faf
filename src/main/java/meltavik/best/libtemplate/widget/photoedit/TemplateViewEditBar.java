/*
 * A photo edit bar that inflates its layout and routes six buttons. Close and filter go to a
 * PhotoEditBarListener, while the two mirror and two turn buttons call mirror or rotate on a
 * TemplateView. Both targets come from setters and are dropped together by clear, so the owner
 * must set them again before the bar is used after clearing.
 */
package meltavik.best.libtemplate.widget.photoedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import meltavik.best.libtemplate.R;

import com.miribex.libcollage.view.TemplateView;

public class TemplateViewEditBar extends RelativeLayout implements View.OnClickListener {
	private PhotoEditBarListener listener;
	private TemplateView templateView;

	public TemplateViewEditBar(Context context) {
		super(context);
		initView();
	}

	public TemplateViewEditBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflating with attach set to true makes the buttons children of the bar, so findViewById can
	 * reach them right away.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.collage_view_template_photoedit, this, true);
		findViewById(R.id.layout_close).setOnClickListener(this);
		findViewById(R.id.edit_filter).setOnClickListener(this);
		findViewById(R.id.edit_mirror_h).setOnClickListener(this);
		findViewById(R.id.edit_mirror_v).setOnClickListener(this);
		findViewById(R.id.edit_turn_left).setOnClickListener(this);
		findViewById(R.id.edit_turn_right).setOnClickListener(this);
	}

	public void clear() {
		listener = null;
		templateView = null;
	}

	@Override
	public void onClick(View v) {
		// This check comes before every branch, so with no listener even the mirror and turn
		// buttons do nothing.
		if (listener == null)
			return;
		if (v.getId() == R.id.layout_close) {
			listener.onClose();
		} else if (v.getId() == R.id.edit_filter) {
			listener.onFilter();
		} else if (v.getId() == R.id.edit_mirror_h) {
			// The mirror and turn buttons need a template view set, since they call it directly.
			templateView.mirror(-180f);
		} else if (v.getId() == R.id.edit_mirror_v) {
			templateView.mirror(0f);
		} else if (v.getId() == R.id.edit_turn_left) {
			templateView.rotate(-90f);
		} else if (v.getId() == R.id.edit_turn_right) {
			templateView.rotate(90f);
		}
	}

	public void setOnPhotoEditBarListener(PhotoEditBarListener listener) {
		this.listener = listener;
	}

	public void setTemplateView(TemplateView templateView) {
		this.templateView = templateView;
	}

	public interface PhotoEditBarListener {
		public void onClose();

		public void onFilter();
	}
}
