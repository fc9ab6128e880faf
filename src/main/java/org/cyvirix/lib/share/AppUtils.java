/*
 * Shares one picture with one chosen app. setShareText stores a text in a static field that every
 * later shareTo sends, until it is replaced. shareTo writes the bitmap to a file through
 * BitmapFileUtil, turns the file into a content uri with this app's FileProvider, and starts an
 * ACTION_SEND aimed at a single package. isInstalled checks whether a package exists, and the
 * named helpers pair it and shareTo with package constants. shareTo catches and prints every
 * exception, so callers learn nothing of a failed share.
 */
package org.cyvirix.lib.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import org.cyvirix.lib.io.BitmapFileUtil;

import java.io.File;

/**
 * Sends a picture to one app by its package, through the app's FileProvider
 * (authority: package name + ".fileprovider"), with the share text set beforehand.
 */
public class AppUtils {
    /**
     * One value shared by all shares in the process; it starts empty.
     */
    private static String shareText = "";

    public static void setShareText(String text) {
        shareText = text;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 because only the package's existence is checked.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** ACTION_SEND of the picture as EXTRA_STREAM, with the share text, to packageName only. */
    public static void shareTo(Context context, String packageName, Bitmap bitmap) {
        try {
            // The path returned by writeBitmap for the fixed name "share.jpg" becomes the file to
            // share.
            File file = new File(BitmapFileUtil.writeBitmap("share.jpg", bitmap));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // getUriForFile throws IllegalArgumentException unless the manifest declares a
            // FileProvider with exactly this authority and the file lies under one of its paths;
            // the catch below absorbs that.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // Lets the receiving app read the content uri without a storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Sends to that app only, with no chooser. If the app is missing, startActivity throws
            // ActivityNotFoundException, which the catch below absorbs.
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package names used by the is...Installed and shareTo... helpers below.
     */
    public static final String INSTAGRAM = "com.instagram.android", FACEBOOK = "com.facebook.katana",
            TWITTER = "com.twitter.android", WHATSAPP = "com.whatsapp", LINE = "jp.naver.line.android",
            WEIBO = "com.sina.weibo", TUMBLR = "com.tumblr", QQ = "com.tencent.mobileqq", QZONE = "com.qzone";

    public static boolean isInstagramInstalled(Context c) { return isInstalled(c, INSTAGRAM); }
    public static boolean isFacebookInstalled(Context c) { return isInstalled(c, FACEBOOK); }
    public static boolean isTwitterInstalled(Context c) { return isInstalled(c, TWITTER); }
    public static boolean isWhatsAppInstalled(Context c) { return isInstalled(c, WHATSAPP); }
    public static boolean isLineInstalled(Context c) { return isInstalled(c, LINE); }
    public static boolean isWeiboInstalled(Context c) { return isInstalled(c, WEIBO); }
    public static boolean isTumblrInstalled(Context c) { return isInstalled(c, TUMBLR); }
    public static boolean isQQInstalled(Context c) { return isInstalled(c, QQ); }
    public static boolean isQzoneInstalled(Context c) { return isInstalled(c, QZONE); }

    /** The int argument is not used (always 0 at the callers). */
    public static void shareToInstagram(Context c, Bitmap b, int i) { shareTo(c, INSTAGRAM, b); }
    public static void shareToFacebook(Context c, Bitmap b, int i) { shareTo(c, FACEBOOK, b); }
    public static void shareToTwitter(Context c, Bitmap b, int i) { shareTo(c, TWITTER, b); }
    public static void shareToWhatsApp(Context c, Bitmap b, int i) { shareTo(c, WHATSAPP, b); }
    public static void shareToLine(Context c, Bitmap b, int i) { shareTo(c, LINE, b); }
    public static void shareToWeibo(Context c, Bitmap b, int i) { shareTo(c, WEIBO, b); }
    public static void shareToTumblr(Context c, Bitmap b, int i) { shareTo(c, TUMBLR, b); }
    public static void shareToQQ(Context c, Bitmap b, int i) { shareTo(c, QQ, b); }
    public static void shareToQzone(Context c, Bitmap b, int i) { shareTo(c, QZONE, b); }
}
