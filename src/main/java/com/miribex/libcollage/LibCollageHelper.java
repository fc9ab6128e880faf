package com.miribex.libcollage;

import android.content.Context;

import meltavik.best.libtemplate.DeviceMemory;

/** DeviceMemory under the collage library's names. */
public class LibCollageHelper {
    /** True on a device with little memory, which gets the small sizes. */
    public static boolean lowMemory = true;

    public static void init(Context context) {
        DeviceMemory.detectMemoryLevel(context);
        lowMemory = DeviceMemory.lowMemory;
    }

    public static int getCropSize(String level) {
        return DeviceMemory.sizeForLevel(level);
    }

    public static int getOutputSize(String level) {
        return DeviceMemory.sizeForLevel(level);
    }

    public static boolean isLargeScreen(Context context) {
        return DeviceMemory.isWide(context);
    }

    public static boolean isLongScreen(Context context) {
        return DeviceMemory.isExtraWide(context);
    }

    public static boolean isBgEnabled(Context context) {
        return true;
    }
}
