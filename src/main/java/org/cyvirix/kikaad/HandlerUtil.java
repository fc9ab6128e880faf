/*
 * Keeps one lazily started HandlerThread with a Handler on its looper for background work, and one
 * lazily made main-looper Handler; each is created at most once under the class lock.
 */
package org.cyvirix.kikaad;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** One background thread for the ad downloads, and the main thread's handler. */
public class HandlerUtil {
    private static HandlerThread workThread;
    private static Handler workHandler;
    private static Handler mainHandler;

    public static synchronized void startWorkThread() {
        if (workThread == null) {
            workThread = new HandlerThread("kikaad-work");
            workThread.start();
            // getLooper waits until the started thread has its looper, so the handler is never
            // built on a missing one.
            workHandler = new Handler(workThread.getLooper());
        }
    }

    /** null until startWorkThread ran. */
    public static Handler getWorkHandler() {
        return workHandler;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
