/*
 * A relative layout that holds a listener of an empty callback interface, set through
 * setOnBlurAdjustViewListener.
 */
package meltavik.best.libtemplate.background.adjust;

import android.widget.RelativeLayout;

public class BestBlurAdjustView extends RelativeLayout {

	BlurAdjustListener listener;
	public interface BlurAdjustListener {
		
	}

	public void setOnBlurAdjustViewListener(BlurAdjustListener listener) {
		this.listener = listener;
	}
	protected BestBlurAdjustView() {
		super(null);
		
	}

	
}
