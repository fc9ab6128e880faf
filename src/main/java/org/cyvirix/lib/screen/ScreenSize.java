/*
 * Static methods that each forward their context to one ScreenInfoUtil call and return its result
 * unchanged. They give a dp to px conversion, the screen width and height in px, and the screen
 * height in dp.
 */
package org.cyvirix.lib.screen;

import android.content.Context;

import org.cyvirix.lib.util.ScreenInfoUtil;

/** ScreenInfoUtil's measures under these names. */
public class ScreenSize {

    public static int dpToPx(Context context, float dp) {
        return ScreenInfoUtil.dip2px(context, dp);
    }

    public static int getWidthPx(Context context) {
        return ScreenInfoUtil.screenWidth(context);
    }

    public static int getHeightPx(Context context) {
        return ScreenInfoUtil.screenHeight(context);
    }

    public static int getHeightDp(Context context) {
        return ScreenInfoUtil.screenHeightDp(context);
    }
}
