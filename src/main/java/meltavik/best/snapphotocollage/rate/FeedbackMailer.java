/*
 * Builds a feedback email and hands it to the device's mail app. The constructor fixes the
 * recipient `mailto:` URI and the app label. `sendFeedback` then calls `composeEmail`, which fills
 * in a subject and a prefilled body with the app version, OS release and device model, and starts
 * an `ACTION_SENDTO` intent from the host activity.
 */
package meltavik.best.snapphotocollage.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * <p/>
 * Composes a feedback email with some helper information about the current app and
 * fires an ACTION_SENDTO intent with a mailto uri.
 */
public class FeedbackMailer {

    private Context context;
    private String feedbackEmail;
    private String appName;

    public FeedbackMailer(Activity hostActivity) {
        this.context = hostActivity;
        this.appName = "SquareBlur";
        this.feedbackEmail = "mailto:feedback@mail.example";
    }

    /**
     * Reads `versionName` of this app's own package from `PackageManager`. If the lookup throws
     * `NameNotFoundException`, the method returns null, and the string concatenation in the body
     * then prints it as the text "null".
     */
    private String getAppVersion (Context context){
            String result = null;

            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
                result = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
    }

    private void composeEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // `ACTION_SENDTO` with a `mailto:` URI only matches apps that handle that scheme, so the
        // chooser offers mail clients rather than every app that shares text.
        intent.setData(Uri.parse(feedbackEmail));
        intent.putExtra(Intent.EXTRA_SUBJECT, "for " + appName);
        intent.putExtra(Intent.EXTRA_TEXT,
                "App Name: " + appName + " android" + "\n" +
                "App Version:" + getAppVersion(context) + "\n" +
                "System Version:" + Build.VERSION.RELEASE + "\n" +
                "Phone:" + Build.MODEL + "\n" +
                "\n" + "Your Question:\n");
        // The start is not guarded here. If no app matches, `startActivity` throws
        // `ActivityNotFoundException`, which `RateDialog` catches around `sendFeedback`.
        context.startActivity(intent);
    }

    public void sendFeedback() {
        composeEmail();
    }
}
