/*
 * Builds the request URL by adding pkg, the app's package name, and mode to the base URL as query
 * parameters. mode is 0 until setMode is called.
 */
package org.cyvirix.libnativemanager.AdRate;

import android.content.Context;
import android.net.Uri;

/** What the ad-rate server is asked: GET &lt;url&gt;?pkg=&lt;app&gt;&amp;mode=&lt;mode&gt; (mode 2, or 1 in test mode). */
public class RateRequest {
    private final String url;
    private final String packageName;
    private int mode;

    public RateRequest(Context context, String url) {
        this.url = url;
        this.packageName = context.getPackageName();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUrl() {
        // Rebuilt on each call, so a setMode made after construction still counts;
        // appendQueryParameter encodes the values and adds to any query the URL already has.
        return Uri.parse(url).buildUpon().appendQueryParameter("pkg", packageName)
                .appendQueryParameter("mode", String.valueOf(mode)).build().toString();
    }
}
