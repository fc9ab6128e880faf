/*
 * Stand-in for the app's MoPub download ad (meltavik.best.snapphotocollage.view.MopubDownload),
 * which only wraps the MoPub network: no ad network is reachable, so no ad ever loads, showAd
 * shows nothing and the listener never hears a click.
 */
package meltavik.best.snapphotocollage.view;

import android.content.Context;

public class MopubDownload {

    public interface MopubClickListener {
        void onAdClicked();
    }

    public MopubDownload(Context context) {
    }

    public void setMoPubADClickListener(MopubClickListener listener) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
