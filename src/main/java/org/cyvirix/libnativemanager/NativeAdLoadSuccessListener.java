package org.cyvirix.libnativemanager;

/** Hears whether a native ad loaded, and its clicks (network: the ad network's name). */
public interface NativeAdLoadSuccessListener extends NativeAdLoadListener {
    void onAdClicked(String network);
}
