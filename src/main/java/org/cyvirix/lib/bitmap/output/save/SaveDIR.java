package org.cyvirix.lib.bitmap.output.save;

import android.content.Context;
import android.os.Environment;

/** Where BitmapSaver puts a picture. */
public enum SaveDIR {
    /** The public pictures folder, in a folder named after the app. */
    PICTURESAPPDIR;

    /** The folder's path under the external storage, e.g. "Pictures/SnapPicCollage". */
    String relativePath(Context context) {
        return Environment.DIRECTORY_PICTURES + "/" + context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
