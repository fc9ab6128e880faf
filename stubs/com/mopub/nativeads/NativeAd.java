/*
 * Stand-in for MoPub's loaded native ad (com.mopub.nativeads). The stand-in loader never loads
 * one, so none is ever made.
 */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public Object getBaseNativeAd() {
        return null;
    }

    public void prepare(View view) {
    }

    public void destroy() {
    }
}
