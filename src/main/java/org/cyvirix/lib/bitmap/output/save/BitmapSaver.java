package org.cyvirix.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picture into a SaveDIR folder and hands it to the media scanner, so the gallery shows
 * it. The callback hears the result before the call returns, on the caller's thread, with the
 * file's uri through the app's FileProvider (authority: package name + ".fileprovider").
 */
public class BitmapSaver {

    public static void saveBitmap(Context context, Bitmap bitmap, SaveDIR dir, Bitmap.CompressFormat format, SaveCallback callback) {
        saveBitmapAs(context, bitmap, dir, "IMG", format, callback);
    }

    /** The file is named name_time.jpg (or .png / .webp after the format). */
    public static void saveBitmapAs(Context context, Bitmap bitmap, SaveDIR dir, String name, Bitmap.CompressFormat format, SaveCallback callback) {
        try {
            String ext = format == Bitmap.CompressFormat.JPEG ? "jpg" : format == Bitmap.CompressFormat.PNG ? "png" : "webp";
            File folder = new File(Environment.getExternalStorageDirectory(), dir.relativePath(context));
            folder.mkdirs();
            File file = new File(folder, name + "_" + System.currentTimeMillis() + "." + ext);
            OutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(format, 100, out)) throw new IOException("cannot encode " + file);
            } finally {
                out.close();
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            callback.onSaved(file.getAbsolutePath(), uri);
        } catch (Exception e) {
            callback.onSaveFailed(e);
        }
    }
}
