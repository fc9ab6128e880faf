package org.cyvirix.lib.preference;

import android.content.Context;

/** The same store as org.cyvirix.lib.util.PreferencesUtil, under the names the recommend code uses. */
public class PreferenceStore {

    public static String get(Context context, String file, String key) {
        return org.cyvirix.lib.util.PreferencesUtil.get(context, file, key);
    }

    public static void put(Context context, String file, String key, String value) {
        org.cyvirix.lib.util.PreferencesUtil.save(context, file, key, value);
    }
}
