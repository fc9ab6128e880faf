package meltavik.best.snapphotocollage.application;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.util.PreferencesUtil;

import meltavik.best.libtemplate.DeviceMemory;
import meltavik.best.libtemplate.application.LibTemplateApplication;

/**
 * The app: loads the text fonts at start (LibTemplateApplication), sizes pictures by the device's
 * memory, counts the launches that the rate dialog goes by, and hands the finished picture from an
 * editor to the share screen.
 */
public class SnapPhotoCollageApplication extends LibTemplateApplication {
    /** Native ad placements of the share screen's ad block. */
    public static String dapNativeId = "YOUR_DAP_NATIVE_ID";
    public static String fbNativeId = "YOUR_FB_NATIVE_ID";
    public static String batmobiNativeId = "YOUR_BATMOBI_NATIVE_ID";
    public static String kikaNativeId = "YOUR_KIKA_NATIVE_ID";

    private static Context appContext;
    private static Bitmap cachedBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DeviceMemory.detectMemoryLevel(this);
        // Read by RateUtils: the launch count, and whether the user rated during this launch.
        String times = PreferencesUtil.get(this, "into_app", "times");
        PreferencesUtil.save(this, "into_app", "times", String.valueOf(times == null ? 1 : Integer.parseInt(times) + 1));
        PreferencesUtil.save(this, "is_rate_this_time", "key", "0");
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The picture stays unrecycled here: whoever takes it (the share screen) recycles it. */
    public static void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public static void clearCachedBitmap() {
        cachedBitmap = null;
    }
}
