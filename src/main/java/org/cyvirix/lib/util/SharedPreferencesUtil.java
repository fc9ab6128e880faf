/*
 * Forwards get and save unchanged to PreferencesUtil, so both classes read and write the same
 * preference files.
 */
package org.cyvirix.lib.util;

import android.content.Context;

/** The same store as PreferencesUtil, under this name. */
public class SharedPreferencesUtil {

    /**
     * Yields null when the key has never been saved in that file.
     */
    public static String get(Context context, String file, String key) {
        return PreferencesUtil.get(context, file, key);
    }

    public static void save(Context context, String file, String key, String value) {
        PreferencesUtil.save(context, file, key, value);
    }
}
