/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad request, which is never
 * sent anywhere.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's "no fill" error code, which every load in this stand-in reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
