/*
 * One helper returns a decoded bitmap, or null on a read failure; the other returns an open stream
 * and throws IOException instead.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/** Opens and decodes assets. */
public class AssetUtil {

    public static Bitmap loadBitmap(Resources res, String path) {
        return BitmapUtil.loadAssetBitmap(res, path);
    }

    /**
     * The stream stays open; the caller closes it.
     */
    public static InputStream openAsset(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }
}
