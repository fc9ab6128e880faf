/*
 * Helpers for the rating flow. Static methods open this app's Play Store page and store a show
 * count. The instance methods show `RateDialog`: `showRateDialogIfNeeded` gates it on stored
 * preferences, and `showRateDialog` shows it unconditionally. `RateDialog` in turn calls back into
 * the static methods from its click handler and its `onCreate`.
 */
package meltavik.best.snapphotocollage.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import org.cyvirix.lib.util.PreferencesUtil;

/**
 * Utility functions to help with common rating dialog tasks
 */
public class RateUtils {
    /*
     * open google play store
     */
    public static void openPlayStore(Context context){
        try{
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Play Store installed on device",
                    Toast.LENGTH_SHORT).show();
        }
        }finally{
        }
    }

    public static void saveDontShowAgain(Context context, String times) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "apprate_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // `Integer.valueOf` throws `NumberFormatException` for a null or non-numeric `times`.
            // `commit` writes the value synchronously before returning.
            prefsEditor.putInt("dont_show_again", Integer.valueOf(times)).commit();
    }


    private void showDialog(Context context,String times) {
                (new RateDialog(context,times)).show();
        }

    public void showRateDialogIfNeeded(Context context) {

        String times = PreferencesUtil.get(context.getApplicationContext(), "into_app", "times");
        String isRateThisTime = PreferencesUtil.get(context.getApplicationContext(),"is_rate_this_time","key");
        // Both stored strings are parsed before the condition is checked, so a missing or
        // non-numeric value throws `NumberFormatException` at this point.
        int isRate = Integer.valueOf(isRateThisTime);
        // The dialog is considered only on odd counts. For example, "3" gives parity 1 and can
        // show the dialog, while "4" gives parity 0 and skips it. The dialog also requires
        // "is_rate_this_time" to be 0 and "rate_ed" to be absent.
        int parity = Integer.valueOf(times) % 2;
        if( parity!= 0&&isRate == 0 && PreferencesUtil.get(context.getApplicationContext(), "rate_ed", "rate_ed") == null)
        {
            // show the rate dialog on odd launch counts while the user has not rated yet
            try {
                // `show()` runs the dialog's `onCreate` the first time, so that method's parsing
                // of `times` happens inside this try block.
                showDialog(context,times);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This skips every preference check and passes "1", so `onCreate` stores 1 under
     * "dont_show_again".
     */
    public void showRateDialog(Context context){
        (new RateDialog(context,"1")).show();
    }
}
