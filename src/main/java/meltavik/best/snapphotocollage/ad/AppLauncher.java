/*
 * Sends the user to another app. openMarket shows a store page for a package, trying the market:
 * scheme first and falling back to the web store URL. openApp launches an explicit activity when
 * the package is installed and falls back to openMarket otherwise, or when the launch throws.
 * isPromoEnabled is a random percentage gate read from PageConfigStore. The last two methods call
 * openApp with fixed package and activity names.
 */
package meltavik.best.snapphotocollage.ad;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import meltavik.best.snapphotocollage.application.PageConfigStore;

import java.util.Random;

public class AppLauncher {

    /**
     * 打开应用商店
     */
    public static void openMarket(Context context, String packageName) {
        try {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets a non-Activity context open the store too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {

        }

    }

    public static void openApp(Context context, String packageName, String className)
    {
        if(org.cyvirix.lib.share.AppUtils.isInstalled(context, packageName))
        {
            try
            {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName com = new ComponentName(packageName, className);
                i.setComponent(com);
                i.setAction(Intent.ACTION_VIEW);
                context.startActivity(i);
            }catch (Exception e){
                e.printStackTrace();
                openMarket(context, packageName);
            }
        }else{
            openMarket(context, packageName);
        }

    }


    /**
     * 按配置的百分比随机判断是否显示
     */
    public static boolean isPromoEnabled(Context context) {
        boolean show = false;
        try {
            String percentage = PageConfigStore.getInstance().getRecommendRate(context);
            // rand is 0..99, so "25" passes draws 0..24. Null, empty or non-numeric values leave
            // show false.
            int rand = new Random().nextInt(100);
            if (percentage != null && percentage.length() > 0 && rand < Integer.parseInt(percentage)) {
                show = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return show;
    }

    /**
     * 打开snappycamera
     */
    public static void openSnappyCameraApp(Context context) {
        try {
            AppLauncher.openApp(context, "photo.photoeditor.snappycamera.prettymakeup", "photo.photoeditor.snappycamera.prettymakeup.HomeActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开VideoEditor
     */
    public static void openSlideshowApp(Context context) {
        try {
            AppLauncher.openApp(context, "com.musicvideo.photoeditor.videoeditor", "org.cyvirix.slideshow.activity.MainActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
