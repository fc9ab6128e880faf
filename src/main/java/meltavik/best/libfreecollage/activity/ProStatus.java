package meltavik.best.libfreecollage.activity;

import android.content.Context;

/** Whether the user bought the premium version; there is no purchase here, so never. */
public class ProStatus {
    public static boolean isPro(Context context) {
        return false;
    }
}
