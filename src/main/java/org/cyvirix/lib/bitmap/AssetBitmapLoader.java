/*
 * Returns null when the asset cannot be opened, since BitmapUtil does the work.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

/** Decodes asset images (BitmapUtil.loadAssetBitmap). */
public class AssetBitmapLoader {

    public static Bitmap load(Resources res, String path) {
        return BitmapUtil.loadAssetBitmap(res, path);
    }

    /**
     * Uses the context's Resources, so it matches the other overload.
     */
    public static Bitmap load(Context context, String path) {
        return BitmapUtil.loadAssetBitmap(context.getResources(), path);
    }
}
