/*
 * Stand-in for the DU ads (DAP) native ad view; its SDK cannot be had here. No ad ever loads (see NoFillNativeAdView).
 */
package org.cyvirix.view;

import android.content.Context;

import org.cyvirix.libnativemanager.NatvieAdManagerInterface;

public class view_dap_native_view extends NoFillNativeAdView {
    public view_dap_native_view(Context context, String id, NatvieAdManagerInterface.ADState adState) {
        super(context, "view_dap_native_view");
    }
}
