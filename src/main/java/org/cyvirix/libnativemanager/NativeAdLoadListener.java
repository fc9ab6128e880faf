package org.cyvirix.libnativemanager;

/** Hears whether a native ad loaded. */
public interface NativeAdLoadListener {
    void onLoadFail();

    void onLoadSuccess();
}
