/*
 * Every method forwards file and key unchanged to org.cyvirix.lib.util.PreferencesUtil: get and
 * getString read the same value, save and putString write it, so a value written under one name
 * reads back under the other.
 */
package org.cyvirix.lib.preference;

import android.content.Context;

/** The same store as org.cyvirix.lib.util.PreferencesUtil. */
public class PreferencesUtil {

    public static String get(Context context, String file, String key) {
        return org.cyvirix.lib.util.PreferencesUtil.get(context, file, key);
    }

    public static void save(Context context, String file, String key, String value) {
        org.cyvirix.lib.util.PreferencesUtil.save(context, file, key, value);
    }

    public static String getString(Context context, String file, String key) {
        return org.cyvirix.lib.util.PreferencesUtil.get(context, file, key);
    }

    public static void putString(Context context, String file, String key, String value) {
        org.cyvirix.lib.util.PreferencesUtil.save(context, file, key, value);
    }
}
