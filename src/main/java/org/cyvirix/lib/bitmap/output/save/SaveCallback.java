package org.cyvirix.lib.bitmap.output.save;

import android.net.Uri;

/** Hears how BitmapSaver's save ended. */
public interface SaveCallback {
    void onSaved(String path, Uri uri);

    void onSaveFailed(Exception e);
}
