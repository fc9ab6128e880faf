/*
 * Stand-in for the Xinmei/Kika ad SDK, which cannot be had here (its own shortened names kept).
 * Hears the end of a native ad load: the ad, or a message and an error code.
 */
package com.xinmei.adsdk.nativeads.c;

import com.xinmei.adsdk.nativeads.b;

public interface f {
    void a(b ad);

    void a(String message, int code);
}
