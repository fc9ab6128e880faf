package org.cyvirix.lib.recommend;

import android.content.Context;
import android.net.Uri;

/**
 * What the recommend server is asked: GET &lt;server&gt;?pkg=&lt;app&gt;&amp;source=&lt;sourceId&gt;&amp;mode=&lt;mode&gt;
 * (mode 2, or 1 for a forced popup). The server's address is a setting (setServerUrl). No server
 * ships with the app: with none set, every request fails and the callers keep what they have.
 */
public class RecommendRequest {
    private static String serverUrl;

    private final String packageName;
    private final String sourceId;
    private int mode;

    public RecommendRequest(Context context, String sourceId) {
        this.packageName = context.getPackageName();
        this.sourceId = sourceId;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The URL to GET, or null when no server is set. */
    public String getUrl() {
        if (serverUrl == null) {
            return null;
        }
        return Uri.parse(serverUrl).buildUpon().appendQueryParameter("pkg", packageName)
                .appendQueryParameter("source", sourceId)
                .appendQueryParameter("mode", String.valueOf(mode)).build().toString();
    }
}
