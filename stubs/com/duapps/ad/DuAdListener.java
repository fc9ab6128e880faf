/* Stand-in for the DU ads SDK's listener (com.duapps.ad), which cannot be had here. */
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);

    void onError(DuNativeAd ad, AdError error);
}
