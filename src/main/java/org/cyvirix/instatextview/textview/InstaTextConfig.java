package org.cyvirix.instatextview.textview;

import android.content.Context;

import org.cyvirix.lib.text.util.TextInitializer;

/** Readies the text module (see TextInitializer); init and initConfig are one. */
public class InstaTextConfig {
    public static void init(Context context) {
        TextInitializer.init(context);
    }

    public static void initConfig(Context context) {
        init(context);
    }
}
