/*
 * A collage screen whose loadAdmobNormalAd returns false, leaving the ad layout unfilled, and
 * whose share action only writes a log line.
 */
package meltavik.best.libtemplate;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.LinearLayout;

import meltavik.best.libtemplate.activity.TemplateCollageActivity;

public class CollageActivity extends TemplateCollageActivity {
	public static final String admob_id = "xxxx";

	@Override
	public boolean loadAdmobNormalAd(LinearLayout adLayout) {
		return false;
	}

	@Override
	public void onShareClick(Bitmap bitmap) {
		Log.i("Test", "save Picture");
	}
}
