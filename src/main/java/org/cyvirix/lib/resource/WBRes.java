package org.cyvirix.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.cyvirix.lib.bitmap.BitmapUtil;

/**
 * A named list entry (background, filter, border, sticker ...) with an icon. The name is the
 * lookup key; the show text is the caption, the name when none is set.
 */
public class WBRes {

    /** Where a file name points: ASSERT and RES are asset paths, CACHE an absolute file path. */
    public enum LocationType {
        ASSERT, RES, CACHE
    }

    protected Context context;
    protected String imageFileName;
    private String name;
    private String showText;
    private String iconFileName;
    private LocationType iconType;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowText() {
        return showText != null ? showText : name;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /** A new bitmap of the icon that the caller owns, or null. */
    public Bitmap getIconBitmap() {
        return decode(iconFileName, iconType);
    }

    /** Decodes the icon off the UI thread and hands it (maybe null) to the listener on it. */
    public void getAsyncIconBitmap(final OnIconLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getIconBitmap();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onIconLoaded(bitmap);
                    }
                });
            }
        }).start();
    }

    public void loadIconBitmap(OnIconLoadListener listener) {
        getAsyncIconBitmap(listener);
    }

    protected Bitmap decode(String file, LocationType type) {
        if (file == null || file.length() == 0) {
            return null;
        }
        if (type == LocationType.CACHE) {
            return BitmapUtil.decodeFile(file);
        }
        return BitmapUtil.loadAssetBitmap(getResources(), file);
    }
}
