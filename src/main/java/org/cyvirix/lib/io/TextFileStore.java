package org.cyvirix.lib.io;

import android.content.Context;

/** FileHelper under this name. */
public class TextFileStore extends FileHelper {

    public TextFileStore(Context context) {
        super(context);
    }
}
