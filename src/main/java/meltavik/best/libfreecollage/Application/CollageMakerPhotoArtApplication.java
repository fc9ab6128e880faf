package meltavik.best.libfreecollage.Application;

import android.graphics.Bitmap;

/** The free collage library's static state: the picture last shared, and the ads state. */
public class CollageMakerPhotoArtApplication {
    private static Bitmap shareBitmap;

    public static void setShareBitmap(Bitmap bitmap) {
        shareBitmap = bitmap;
    }

    /** True when ads are off; no purchase or setting turns them off here. */
    public static boolean getAdsState() {
        return false;
    }
}
