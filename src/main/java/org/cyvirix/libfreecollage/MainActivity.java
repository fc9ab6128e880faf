/*
 * Activity whose onCreate restores superclass state and inflates the activity_main layout from the
 * R class of package meltavik.best.libfreecollage.
 */
package org.cyvirix.libfreecollage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(meltavik.best.libfreecollage.R.layout.activity_main);
    }
}
