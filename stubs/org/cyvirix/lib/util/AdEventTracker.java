/*
 * Stand-in for the ad analytics that recorded which ad placement was shown; no analytics service
 * can be had here, so nothing is recorded.
 */
package org.cyvirix.lib.util;

import android.content.Context;

public class AdEventTracker {
    public static void trackHomeTop(Context context) {
    }

    public static void trackShare(Context context) {
    }

    public static void trackExit(Context context) {
    }

    public static void trackCharge(Context context) {
    }

    public static void trackOther(Context context) {
    }
}
