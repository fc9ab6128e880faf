/*
 * Returns null when the asset cannot be opened, since BitmapUtil does the work.
 */
package org.cyvirix.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** BitmapUtil.loadAssetBitmap under this name. */
public class BitmapAssetLoader {

    public static Bitmap loadBitmap(Resources res, String path) {
        return BitmapUtil.loadAssetBitmap(res, path);
    }
}
