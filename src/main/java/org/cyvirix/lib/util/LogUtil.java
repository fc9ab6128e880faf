/*
 * Writes the message at debug level under the given tag.
 */
package org.cyvirix.lib.util;

import android.util.Log;

/** Debug log lines. */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
