package org.cyvirix.lib.util;

import android.content.Context;

/**
 * String values kept in the SharedPreferences file named by the caller. The other preference
 * helpers (preference.PreferencesUtil, prefs.PreferencesUtil, SharedPreferencesUtil, ...) hand on to
 * this one, so a value saved through any of them is read back through any other.
 */
public class PreferencesUtil {

    /** Returns the value stored under key in file, or null when there is none. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
