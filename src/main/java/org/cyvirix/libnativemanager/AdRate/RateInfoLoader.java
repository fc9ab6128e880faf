/*
 * Runs RateInfoFetcher.fetch on a new thread and hands the text to the single registered callback.
 * Set the listener before start2: it is read only when the result arrives, and a null listener
 * drops the result.
 */
package org.cyvirix.libnativemanager.AdRate;

import android.os.Handler;

public class RateInfoLoader {
    RateRequest request;
    RateInfoCallback listener;
    /**
     * Handler() binds to the Looper of the thread that builds the loader, so successful results
     * run on that thread; building it on a thread without a Looper throws.
     */
    private final Handler handler = new Handler();

    public RateInfoLoader(RateRequest request) {
        this.request = request;
    }

    public void start2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RateInfoFetcher fetcher = new RateInfoFetcher();
                    final String result = fetcher.fetch(request);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The failure path calls the listener with null directly on the worker thread,
                    // not through the handler.
                    if (listener != null) {
                        listener.onResult(null);
                    }
                }
            }
        }).start();
    }

    public void setListener(RateInfoCallback listener) {
        this.listener = listener;
    }


    public interface RateInfoCallback {
        public void onResult(String jsonText);
    }
}
