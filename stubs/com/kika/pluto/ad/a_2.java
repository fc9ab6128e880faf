/*
 * Stand-in for the Xinmei/Kika ad SDK, which cannot be had here (its own shortened names kept).
 * The SDK's entry: no ad network is reachable, so a load always ends in a failure (no fill),
 * posted on the main thread as the SDK does, and there is never an ad to register or release.
 */
package com.kika.pluto.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xinmei.adsdk.nativeads.b;
import com.xinmei.adsdk.nativeads.c.c_2;
import com.xinmei.adsdk.nativeads.c.f;

public class a_2 {
    public static final int NO_FILL = 3;

    public static void a(com.xinmei.adsdk.nativeads.a_2 request, final f listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a("no fill", NO_FILL);
            }
        });
    }

    public static void a(b ad, View container, c_2 clickListener) {
    }

    public static void a(b ad) {
    }
}
