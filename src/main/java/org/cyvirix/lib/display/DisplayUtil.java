/*
 * Hands dp values to ScreenInfoUtil.dip2px with the caller's context, adding nothing else.
 */
package org.cyvirix.lib.display;

import android.content.Context;

import org.cyvirix.lib.util.ScreenInfoUtil;

/** ScreenInfoUtil.dip2px under this name. */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return ScreenInfoUtil.dip2px(context, dp);
    }
}
