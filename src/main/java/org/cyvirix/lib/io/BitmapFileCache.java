package org.cyvirix.lib.io;

import android.graphics.Bitmap;

import org.cyvirix.lib.bitmap.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps a picture in a named file of the app's cache folder (java.io.tmpdir, which Android points
 * there) so that it can be decoded afresh later.
 */
public class BitmapFileCache {

    private static File file(String name) {
        return new File(System.getProperty("java.io.tmpdir"), name);
    }

    public static void save(String name, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file(name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A new bitmap of the saved picture, or null when there is none. */
    public static Bitmap load(String name) {
        return BitmapUtil.decodeFile(file(name).getPath());
    }
}
