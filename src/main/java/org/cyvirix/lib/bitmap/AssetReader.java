/*
 * Opens an asset as a raw stream through the context's AssetManager; the caller must close it.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** AssetUtil.openAsset under this name. */
public class AssetReader {

    public static InputStream readAsset(Context context, String path) throws IOException {
        return AssetUtil.openAsset(context, path);
    }
}
