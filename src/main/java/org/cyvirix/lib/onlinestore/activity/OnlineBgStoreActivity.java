package org.cyvirix.lib.onlinestore.activity;

import android.app.Activity;

/**
 * The store of background materials. There is no store server here, so only the material type it
 * serves is used: its downloaded materials lie under the files folder (see MaterialManager).
 */
public class OnlineBgStoreActivity extends Activity {
    public static final String BgMaterialType = "bg";
}
