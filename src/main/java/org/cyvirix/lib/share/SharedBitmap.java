package org.cyvirix.lib.share;

import android.graphics.Bitmap;

/**
 * Pictures handed between the photo editor and its crop screen: the picture to crop, and the
 * cropped one.
 */
public class SharedBitmap {
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
}
