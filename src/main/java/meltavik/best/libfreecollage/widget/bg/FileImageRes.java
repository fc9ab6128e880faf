/*
 * Image resource that decodes the icon and the main image straight from file paths when their
 * location type is CACHE, at full size (sample size 1) with BitmapFactory. For other location
 * types, the icon and synchronous image calls use the WBImageRes behaviour, and the callback
 * loader uses BitmapUtil.loadBitmap for both RES and ASSERT.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.WBImageRes;

public class FileImageRes extends WBImageRes
{
	
	/**
	 * Returns null when the file cannot be opened or read, because the IOException is caught here.
	 * The finally block closes the stream even when decoding throws.
	 */
	private Bitmap decodeFile(Context context, String filePath, final int sampleSize) {
		InputStream inputStream = null;
		Bitmap result = null;
		try {
			inputStream = new FileInputStream(filePath);
			if (inputStream != null) {
				Options options = new Options();
				options.inSampleSize = sampleSize;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				try {
					result = BitmapFactory.decodeStream(inputStream, null, options);
				} finally {
					inputStream.close();
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void loadImageBitmap(Context context, WBImageRes.ImageLoadCallback callback) {
		if (imageType == null && callback != null) {
			callback.onImageLoadFail();
		}
		if (imageType == LocationType.RES) {
			if (callback != null) {
				callback.onImageLoadFinish(BitmapUtil.loadBitmap(getContext(), imageFileName));
			}
		} else if (imageType == LocationType.ASSERT) {
			if (callback != null) {
				callback.onImageLoadFinish(BitmapUtil.loadBitmap(getContext(), imageFileName));
			}
		} else if (imageType == LocationType.CACHE) {
			// The CACHE decode runs synchronously on the calling thread before the callback is
			// invoked.
			Bitmap b = this.decodeFile(context, getImageFileName(), 1);
			if (callback != null) {
				callback.onImageLoadFinish(b);
			}
		}
	}
	
	@Override
	public Bitmap getImageBitmap() {
		if(imageType == LocationType.CACHE)
		{
			return this.decodeFile(context, getImageFileName(), 1);
		}
		else
		{
			return super.getImageBitmap();
		}
	}
	
	@Override
	public Bitmap getIconBitmap() {
		// With no icon file name this returns null straight away, for every location type.
		if(getIconFileName() == null)
		{
			return null;
		}
		if(getIconType() == LocationType.CACHE)
		{
			return this.decodeFile(context, getIconFileName(), 1);
		}
		else
		{
			return super.getIconBitmap();
		}
	}
}
