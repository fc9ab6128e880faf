package org.cyvirix.lib.recommend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the recommend server's answer: an HTTP GET of the request's URL, read as UTF-8 text. */
public class RecommendDownloader {

    public String download(RecommendRequest request) throws Exception {
        return get(request.getUrl());
    }

    /** The body of an HTTP GET of url; throws when there is no url or the server answers an error. */
    public static String get(String url) throws IOException {
        if (url == null) {
            throw new IOException("no server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
