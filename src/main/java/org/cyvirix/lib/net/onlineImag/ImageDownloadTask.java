/*
 * Streams a URL into "<filePath>.part" on a new thread, renames it to filePath once the body is
 * fully written, and posts every outcome through a main-looper Handler. Progress, success and
 * failure share one report path and are told apart by the value's type: Integer for a percent,
 * String for the path, null for failure. The listener field is read only when each posted message
 * runs, so setListener can come before or after download.
 */
package org.cyvirix.lib.net.onlineImag;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to filePath on its own thread. The listener hears on the main thread the percent
 * done, then onComplete(filePath) or onFailure(); a failed download leaves no file behind.
 */
public class ImageDownloadTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String filePath) {
        new Thread(new Runnable() {
            public void run() {
                // Writing to a side file means filePath is reached only by the rename after the
                // stream ends without an exception.
                File part = new File(filePath + ".part");
                boolean ok = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(part)) {
                        // getContentLength is -1 when no length is sent, and then only the final
                        // result is posted; long arithmetic keeps done*100 from overflowing, e.g.
                        // 50000 of 200000 bytes gives 25.
                        long total = connection.getContentLength(), done = 0;
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                report(Integer.valueOf((int) (done * 100 / total)));
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // A false renameTo is handled like an IOException: the part file is deleted
                    // and null is reported.
                    ok = part.renameTo(new File(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!ok) {
                    part.delete();
                }
                report(ok ? filePath : null);
            }
        }).start();
    }

    /** Hands a percent (Integer), the finished path (String) or a failure (null) to the listener. */
    private void report(final Object value) {
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (value instanceof Integer) {
                    listener.onProgress((Integer) value);
                } else if (value != null) {
                    listener.onComplete(value);
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public interface DownloadListener {
        void onComplete(Object result);

        void onFailure();

        void onProgress(Integer... values);
    }
}
