/*
 * Reports whether the running Android platform's API level is Honeycomb or newer.
 */
package org.cyvirix.photoeditor.crop;

import android.os.Build;

public class ApiLevelUtil {
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
