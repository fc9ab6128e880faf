/*
 * Stand-in for the Facebook native ad view; its SDK cannot be had here. No ad ever loads (see NoFillNativeAdView).
 */
package org.cyvirix.view;

import android.content.Context;

import org.cyvirix.libnativemanager.NatvieAdManagerInterface;

public class view_fb_native_view extends NoFillNativeAdView {
    public view_fb_native_view(Context context, String id, NatvieAdManagerInterface.ADState adState) {
        super(context, "view_fb_native_view");
    }
}
