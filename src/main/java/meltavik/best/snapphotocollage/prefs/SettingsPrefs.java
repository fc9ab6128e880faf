package meltavik.best.snapphotocollage.prefs;

import android.content.Context;

import org.cyvirix.lib.util.PreferencesUtil;

/** The app's settings, in the same store as org.cyvirix.lib.util.PreferencesUtil. */
public class SettingsPrefs {

    public static void putString(Context context, String file, String key, String value) {
        PreferencesUtil.save(context, file, key, value);
    }

    /** null when nothing is stored. */
    public static String getString(Context context, String file, String key) {
        return PreferencesUtil.get(context, file, key);
    }
}
