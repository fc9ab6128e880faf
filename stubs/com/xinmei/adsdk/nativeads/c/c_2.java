/*
 * Stand-in for the Xinmei/Kika ad SDK, which cannot be had here (its own shortened names kept).
 * Hears the clicks on a registered ad.
 */
package com.xinmei.adsdk.nativeads.c;

public interface c_2 {
    void a(String text);

    void b(String text);
}
