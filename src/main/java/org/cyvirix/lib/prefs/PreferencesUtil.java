/*
 * save forwards file, key and value unchanged to org.cyvirix.lib.util.PreferencesUtil.save.
 */
package org.cyvirix.lib.prefs;

import android.content.Context;

/** The same store as org.cyvirix.lib.util.PreferencesUtil. */
public class PreferencesUtil {

    public static void save(Context context, String file, String key, String value) {
        org.cyvirix.lib.util.PreferencesUtil.save(context, file, key, value);
    }
}
