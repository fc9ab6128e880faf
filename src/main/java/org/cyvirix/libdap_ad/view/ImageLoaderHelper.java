/*
 * Returns the shared loader from ImageLoaderProvider, which initialises it on first use.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The same loader as ImageLoaderProvider. */
public class ImageLoaderHelper {

    public static ImageLoader getImageLoader(Context context) {
        return ImageLoaderProvider.getImageLoader(context);
    }
}
