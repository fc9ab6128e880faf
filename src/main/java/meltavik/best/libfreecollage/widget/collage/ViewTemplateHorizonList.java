/*
 * Shows collage templates from a CollageResProvider in a horizontal strip, marks the tapped one as
 * selected and reports its icon and resource through TemplateChangedListener. The constructor only
 * inflates the layout: the list stays empty until setManager supplies a provider, which triggers
 * the load. Taps read the template from that same provider by position.
 */
package meltavik.best.libfreecollage.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import meltavik.best.libfreecollage.R;
import meltavik.best.libfreecollage.resource.collage.CollageResProvider;

import org.cyvirix.lib.collagelib.resource.TemplateRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.resource.widget.WBResAdapter;

public class ViewTemplateHorizonList extends FrameLayout implements OnItemClickListener {

	String tag = "CollageTemplateBarView";

	private WBHorizontalListView templateList;
	private CollageResProvider manager;

	WBResAdapter adapter;
	public TemplateChangedListener templateChangedListener;


	public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_collage_template, this, true);
		templateList = (WBHorizontalListView) findViewById(R.id.templateList);
	}

	/**
	 * Requires manager to be set; its only caller, setManager, checks for null before calling it.
	 */
	private void loadTemplates() {
		int count = manager.getCount();
		WBRes templates[] = new WBRes[count];
		for (int i = 0; i < count; i++) {
			WBRes res = manager.getResource(i);
			templates[i] = res;
		}
		if (adapter != null) {
			adapter.dispose();
		}
		adapter = null;
		adapter = new WBResAdapter(
				getContext(), templates);
		// Template cells use the sizes 70, 62 and 62.
		adapter.setItemSize(70, 62, 62);

		templateList.setAdapter(adapter);
		templateList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Adapter and manager are both set here, since the list only has items after setManager
		// has loaded them.
		this.adapter.setSelectPosition(position);
		TemplateRes res = manager.getResource(position);
		if (templateChangedListener != null) {
			// The listener gets the template's icon bitmap alongside the resource itself.
			templateChangedListener.onTemplateChanged(res.getIconBitmap(), res);
		}
	}

	public void setManager(CollageResProvider manager) {
		// A null provider is ignored, so the current provider and list stay as they are.
		if (manager != null) {
			this.manager = manager;
			loadTemplates();
		}
	}

	public void setOnTemplateChangedListener(
			TemplateChangedListener templateChangedListener) {
		this.templateChangedListener = templateChangedListener;
	}

	public interface TemplateChangedListener {
		public void onTemplateChanged(Bitmap templateBitmap, WBRes res);
	}
}
