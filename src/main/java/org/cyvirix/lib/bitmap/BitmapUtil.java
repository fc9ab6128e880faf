package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and scaling of pictures. The other loaders and scalers of this package hand on to
 * these. Each returns null when the picture cannot be read.
 */
public class BitmapUtil {

    /** Decodes an asset image. */
    public static Bitmap loadAssetBitmap(Resources res, String path) {
        InputStream in = null;
        try {
            in = res.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static Bitmap loadFromAssets(Resources res, String path) {
        return loadAssetBitmap(res, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return loadAssetBitmap(context.getResources(), path);
    }

    /** Decodes a file by its path. */
    public static Bitmap decodeFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Decodes a content or file Uri so that its longer side is at most maxSize px. */
    public static Bitmap decodeUri(Context context, Uri uri, int maxSize) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            close(in);
            int longer = Math.max(options.outWidth, options.outHeight);
            if (longer <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale >= 1) {
                return bitmap;
            }
            Bitmap scaled = scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)));
            bitmap.recycle();
            return scaled;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static Bitmap sampleBitmapFromUri(Context context, Uri uri, int maxSize) {
        return decodeUri(context, uri, maxSize);
    }

    /** A width × height copy; the bitmap itself when it has that size already. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A size × size copy, e.g. a small sample to read colours from. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return scaleBitmap(bitmap, size, size);
    }

    /** A new diameter × diameter picture: the centre of the bitmap cut to a circle. */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int diameter) {
        Bitmap out = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = (float) diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((diameter - bitmap.getWidth() * scale) / 2, (diameter - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(out).drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        return out;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
