/*
 * Adds a helper that decodes a bitmap from an asset path; NinePatchRes uses it for every corner
 * and edge picture.
 */
package meltavik.best.libfreecollage.resource.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * asset类型的图片资源
 * 
 */
public class AssetImageRes extends WBImageRes {
	public boolean loaded = false;

	/**
	 * Returns null when the asset cannot be opened (the IOException is printed) or when
	 * BitmapFactory cannot decode it.
	 */
	protected Bitmap loadBitmap(Context context, String path) {
		Bitmap bmp = null;
		try {
			InputStream istr = context.getAssets().open(path);
			bmp = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;

	}

}
