package org.cyvirix.lib.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Finds the picture Uri that a picker or camera result carries in its extras. */
public class IntentHelper {

    /** The first Uri among the extras, or null. */
    public static Uri getUri(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Uri) {
                    return (Uri) value;
                }
            }
        }
        return null;
    }
}
