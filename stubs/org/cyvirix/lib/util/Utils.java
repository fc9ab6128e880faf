/*
 * Stand-in for the ad-click reporting helper of the ad services, which cannot be had here: a
 * reported click goes nowhere.
 */
package org.cyvirix.lib.util;

import android.content.Context;

public class Utils {

    public static void onAdClick(Context context) {
    }
}
