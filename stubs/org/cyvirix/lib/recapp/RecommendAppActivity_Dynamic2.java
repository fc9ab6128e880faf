/*
 * Stand-in for the promoted app's own ad screen, which the cross-promotion service supplies and
 * which cannot be had here. Like an ad that does not fill, it shows nothing and closes at once.
 */
package org.cyvirix.lib.recapp;

import android.app.Activity;
import android.os.Bundle;

public class RecommendAppActivity_Dynamic2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
