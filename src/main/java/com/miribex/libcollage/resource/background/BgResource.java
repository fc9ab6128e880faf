/*
 * An image background whose picture and icon can live on disk. For the CACHE location it decodes
 * the file path itself, and for every other location it defers to WBImageRes. Each CACHE request
 * decodes a new bitmap, so the caller owns what it gets back.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.WBImageRes;

public class BgResource extends WBImageRes {
	private boolean ready = true;
	private int inSampleSize = 0;
	
	private boolean cached = false;
	
	/**
	 * Decodes at 1/scale of each side in ARGB_8888, so scale 1 is full size and 2 halves width and
	 * height. A missing or unreadable file ends in the IOException handler (FileNotFoundException
	 * is one) and yields null, and so does a stream that BitmapFactory cannot decode.
	 */
	private Bitmap decodeFile(Context context,String file ,int scale){
		Bitmap bitmap= null;
		try {
			InputStream is = new FileInputStream(file);
			if(is!=null){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bitmap = BitmapFactory.decodeStream(is,null, options);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Delivers the bitmap synchronously on the caller's thread, before loadImage returns.
	 */
	@Override
	public void loadImage(Context context, ImageLoadListener listener) {
		if (imageType == null) {
			if (listener != null) {
				listener.onLoadFailed();
			}
		}
		if(imageType == LocationType.RES){
			if(listener != null)
				listener.onLoaded(BitmapUtil.loadAssetBitmap(getResources(), imageFileName));
		} else if(imageType == LocationType.ASSERT){
			if(listener != null)
				listener.onLoaded(BitmapUtil.loadAssetBitmap(getResources(), imageFileName));
			
		}else if(imageType == LocationType.CACHE){
			Bitmap bitmap = decodeFile(context, getImageFileName(),1);
			if(listener != null)
				listener.onLoaded(bitmap);
		}
	}

	@Override
	public Bitmap getBitmap() {
		if(imageType == LocationType.CACHE){
			return decodeFile(this.context, getImageFileName(),1);
		}else{
			return super.getBitmap();
		}
	}

	/**
	 * A missing icon name returns null without asking the superclass. A CACHE icon is decoded at
	 * full size from its path.
	 */
	@Override
	public Bitmap getIconBitmap() {
		if(getIconFileName() == null){
			return null;
		}
		if(getIconType() == LocationType.CACHE){
			return decodeFile(this.context, getIconFileName(),1);
		}else{
			return super.getIconBitmap();
		}
	}
	
}
