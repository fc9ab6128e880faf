package org.cyvirix.lib.io;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a picture to hand to another app, in a hidden folder of the external storage. */
public class BitmapFileUtil {

    /** Writes bitmap as a JPEG named fileName and returns its absolute path. */
    public static String writeBitmap(String fileName, Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), ".share");
        dir.mkdirs();
        File file = new File(dir, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
