/* Stand-in for MoPub's static native ad renderer (com.mopub.nativeads): no ad comes to render. */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
