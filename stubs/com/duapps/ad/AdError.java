/* Stand-in for the DU ads SDK's load error (com.duapps.ad), which cannot be had here. */
package com.duapps.ad;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
