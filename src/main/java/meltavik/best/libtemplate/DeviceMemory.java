/*
 * Chooses bitmap sizes and screen-width flags from device limits. detectMemoryLevel reads the
 * memory class into shared static flags, and sizeForLevel turns a quality keyword plus those flags
 * into a pixel size. Call detectMemoryLevel first, because lowMemory starts true and every level
 * otherwise gets its low-memory size.
 */
package meltavik.best.libtemplate;

import android.app.ActivityManager;
import android.content.Context;

import org.cyvirix.lib.util.ScreenUtil;

public class DeviceMemory {
	public static boolean lowMemory = true;
	public static boolean highMemory = false;
	public static boolean midMemory = false;
	
	// Image size for a quality level, scaled by the device's memory class.
	public static int sizeForLevel(String level){
		int size = 800;
		if(level.contains("high")){
			if(lowMemory){
				size = 800;
			} else if(highMemory){
				size = 1280;
			} else {
				size = 960;
			}
		} else if(level.contains("middle")){
			if(lowMemory){
				size = 600;
			} else if(highMemory){
				size = 960;
			} else {
				size = 800;
			}
		} else if(level.contains("lower")){
			if(lowMemory){
				size = 480;
			} else if(!highMemory){
				size = 612;
			} else {
				size = 800;
			}
		} else {
			// A level matching none of the keywords gets 960, whatever the memory flags.
			size = 960;
		}
		
		return size;
	}

	public static void detectMemoryLevel(Context context) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// The thresholds are the memory class in megabytes: 32 or less is low and 64 or more is
		// high.
		lowMemory = (am.getMemoryClass() <= 32);
		highMemory = (am.getMemoryClass() >= 64);

		// midMemory is only ever set to true here, never cleared.
		if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
			midMemory = true;
		}
	}
	
	/**
	 * Width is in dp, so a 480dp screen counts as wide and a 450dp one does not.
	 */
	public static boolean isWide(Context context){
		int width = ScreenUtil.screenWidthDp(context);
		return (width > 450) ;
	}
	
	/** A large screen is a wide one. */
	public static boolean isLargeScreen(Context context){
		return isWide(context);
	}

	public static boolean isExtraWide(Context context){
		int width = ScreenUtil.screenWidthDp(context);
		return (width >= 800);
	}
}
