/*
 * Stand-in for the Batmobi native ad view; its SDK cannot be had here. No ad ever loads (see NoFillNativeAdView).
 */
package org.cyvirix.lib_batmobi;

import android.content.Context;

import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.view.NoFillNativeAdView;

public class view_batmobi_native_view extends NoFillNativeAdView {
    public view_batmobi_native_view(Context context, String id, NatvieAdManagerInterface.ADState adState) {
        super(context, "view_batmobi_native_view");
    }
}
