package org.cyvirix.instatextview.textview;

import android.content.Context;

/** The square editor's name for InstaTextConfig.init. */
public class InstaTextInitializer {
    public static void init(Context context) {
        InstaTextConfig.init(context);
    }
}
