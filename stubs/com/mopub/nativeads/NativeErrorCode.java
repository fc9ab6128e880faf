/* Stand-in for MoPub's load error codes (com.mopub.nativeads). */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
