/*
 * Stand-in for the Xinmei/Kika ad SDK, which cannot be had here (its own shortened names kept).
 * A loaded native ad; none is ever loaded.
 */
package com.xinmei.adsdk.nativeads;

import java.util.Map;

public interface b {
    /** The icon's url. */
    String h();

    /** The cover urls by size, e.g. "1200x628". */
    Map<String, String> e();

    /** Title, description, call to action. */
    String p();

    String g();

    String d();
}
