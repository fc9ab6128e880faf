package org.cyvirix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An entry with a full image besides its icon. The image type also goes by "image location type",
 * the image by "path" and the icon by "thumbnail".
 */
public class WBImageRes extends WBRes {

    /** How the image fills an area: TITLE repeats it as tiles, SCALE stretches it. */
    public enum FitType {
        TITLE, SCALE
    }

    public interface ImageLoadListener {
        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    public interface ImageLoadCallback {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFail();
    }

    protected LocationType imageType;
    private FitType fitType;

    public FitType getFitType() {
        return fitType;
    }

    public void setFitType(FitType fitType) {
        this.fitType = fitType;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public LocationType getImageLocationType() {
        return imageType;
    }

    public void setImageLocationType(LocationType imageType) {
        this.imageType = imageType;
    }

    public void setPath(String path) {
        setImageFileName(path);
    }

    public void setPathType(LocationType type) {
        setImageType(type);
    }

    public void setThumbnailPath(String path) {
        setIconFileName(path);
    }

    public void setThumbnailType(LocationType type) {
        setIconType(type);
    }

    /** A new bitmap of the full image that the caller owns, or null. */
    public Bitmap getImageBitmap() {
        return decode(imageFileName, imageType);
    }

    public Bitmap getBitmap() {
        return getImageBitmap();
    }

    public Bitmap getLocalImageBitmap() {
        return getImageBitmap();
    }

    public void loadImage(Context context, ImageLoadListener listener) {
        if (this.context == null) {
            this.context = context;
        }
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            listener.onLoadFailed();
        } else {
            listener.onLoaded(bitmap);
        }
    }

    public void loadImageBitmap(Context context, ImageLoadCallback callback) {
        if (this.context == null) {
            this.context = context;
        }
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) {
            callback.onImageLoadFail();
        } else {
            callback.onImageLoadFinish(bitmap);
        }
    }
}
