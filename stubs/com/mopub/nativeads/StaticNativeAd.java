/* Stand-in for MoPub's static native ad content (com.mopub.nativeads); none is ever loaded. */
package com.mopub.nativeads;

public class StaticNativeAd {

    public String getTitle() {
        return null;
    }

    public String getText() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }
}
