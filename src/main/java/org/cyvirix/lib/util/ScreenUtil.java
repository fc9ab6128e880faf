/*
 * Forwards each call to the ScreenInfoUtil method for the same measure, so both classes give equal
 * results. The names with and without "get" lead to the same method.
 */
package org.cyvirix.lib.util;

import android.content.Context;

/** The same measures as ScreenInfoUtil, under this name. */
public class ScreenUtil {

    /**
     * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
     */
    public static int dip2px(Context context, float dp) {
        return ScreenInfoUtil.dip2px(context, dp);
    }

    /**
     * Rounds to the nearest dp: 45 px at density 1.5 gives 30 dp.
     */
    public static int px2dip(Context context, float px) {
        return ScreenInfoUtil.px2dip(context, px);
    }

    public static int screenWidth(Context context) {
        return ScreenInfoUtil.screenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenInfoUtil.screenWidth(context);
    }

    public static int screenWidthDp(Context context) {
        return ScreenInfoUtil.screenWidthDp(context);
    }

    public static int getScreenWidthDp(Context context) {
        return ScreenInfoUtil.screenWidthDp(context);
    }
}
