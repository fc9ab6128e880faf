/*
 * Stand-in base of the native ad views that each wrap one ad network (DU ads, Facebook, Batmobi),
 * whose SDKs cannot be had here. No ad network is reachable: loadAd reports a failure (no fill) to
 * the listener, posted on the main thread as an SDK does, and the view stays empty.
 */
package org.cyvirix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;

public class NoFillNativeAdView extends RelativeLayout implements NatvieAdManagerInterface {
    private final String className;
    private NatvieAdManagerInterface nextManager;
    private NativeAdLoadSuccessListener listener;

    public NoFillNativeAdView(Context context, String className) {
        super(context);
        this.className = className;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoadFail();
            }
        });
    }

    @Override
    public void showAd() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean getIsShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean getIsSuccess() {
        return false;
    }

    @Override
    public void closeAd() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
    }

    @Override
    public void setNextButtonAdManager(NatvieAdManagerInterface nextButtonAdManager) {
        nextManager = nextButtonAdManager;
    }

    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return nextManager;
    }

    @Override
    public void setBigImageLightShow(boolean isLight) {
    }

    @Override
    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener listener) {
        this.listener = listener;
    }
}
