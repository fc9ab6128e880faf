/*
 * Stand-in for the Xinmei/Kika ad SDK, which cannot be had here (its own shortened names kept).
 * A native ad request: placement id, cover size and source.
 */
package com.xinmei.adsdk.nativeads;

public class a_2 {
    public final String oid;
    public String size;
    public String source;

    private a_2(String oid) {
        this.oid = oid;
    }

    public static a_2 a(String oid) {
        return new a_2(oid);
    }

    public a_2 c(String size) {
        this.size = size;
        return this;
    }

    public a_2 e(String source) {
        this.source = source;
        return this;
    }
}
