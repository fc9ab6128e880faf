/*
 * Same decode as BitmapUriLoader: the longer side is at most maxSize px, and the result is null on
 * failure.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/** BitmapUtil.decodeUri under this name. */
public class UriBitmapLoader {

    public static Bitmap load(Context context, Uri uri, int maxSize) {
        return BitmapUtil.decodeUri(context, uri, maxSize);
    }
}
