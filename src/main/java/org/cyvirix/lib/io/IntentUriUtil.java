/*
 * Forwards to IntentHelper.getUri: the first Uri among the intent's extras, or null.
 */
package org.cyvirix.lib.io;

import android.content.Intent;
import android.net.Uri;

/** IntentHelper.getUri under this name. */
public class IntentUriUtil {

    public static Uri getUri(Intent intent) {
        return IntentHelper.getUri(intent);
    }
}
