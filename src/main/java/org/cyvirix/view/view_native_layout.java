/*
 * Chains the added managers so each knows its successor, listens to all of them, and on each
 * result shows the loaded one or loads the next. start is where the current round began, current
 * the manager awaiting an answer, shown the last one that loaded. init must follow the last
 * addNativeAdManager and come before loadAd, since it registers this block as listener.
 */
package org.cyvirix.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A block that tries its native ad managers one after another, in the order they were added: a
 * failure moves on to the next, the first that loads is shown and the others stay hidden. Looping
 * starts each new load after the last one shown and wraps round the list.
 */
public class view_native_layout extends FrameLayout implements NativeAdLoadSuccessListener {

    public interface NatvieAdManagerlayoutInterface {
        void onLoaded();

        void onLoadFailed(String name);
    }

    private final List<NatvieAdManagerInterface> managers = new ArrayList<NatvieAdManagerInterface>();
    private NatvieAdManagerInterface.ADState adState = NatvieAdManagerInterface.ADState.NONE;
    private NatvieAdManagerlayoutInterface layoutInterface;
    private NatvieAdManagerInterface start;
    private NatvieAdManagerInterface current;
    private NatvieAdManagerInterface shown;
    private boolean isLoop = true;

    public view_native_layout(Context context) {
        super(context);
    }

    public void addNativeAdManager(NatvieAdManagerInterface manager) {
        // Links the previous last manager to the new one; the new last one keeps no successor,
        // which next() reads as the end or, when looping, as the first.
        if (!managers.isEmpty()) managers.get(managers.size() - 1).setNextButtonAdManager(manager);
        managers.add(manager);
    }

    public void setADState(NatvieAdManagerInterface.ADState adState) {
        this.adState = adState;
    }

    /** Puts the managers that are views into the block, hidden until one loads. */
    public void init() {
        removeAllViews();
        for (NatvieAdManagerInterface manager : managers) {
            manager.setNativeAdLoadSuccessListener(this);
            if (manager instanceof View) {
                ((View) manager).setVisibility(GONE);
                addView((View) manager);
            }
        }
    }

    public void setNatvieAdManagerlayoutInterface(NatvieAdManagerlayoutInterface layoutInterface) {
        this.layoutInterface = layoutInterface;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void loadAd() {
        if (managers.isEmpty()) return;
        // With looping and an earlier success, the round begins after the shown manager: with A,
        // B, C and B shown, it starts at C; otherwise at the first.
        start = isLoop && shown != null ? next(shown) : managers.get(0);
        load(start);
    }

    private NatvieAdManagerInterface next(NatvieAdManagerInterface manager) {
        NatvieAdManagerInterface next = manager.getNextButtonAdManager();
        // Without looping, a missing successor gives null and the chain ends.
        return next == null && isLoop ? managers.get(0) : next;
    }

    private void load(NatvieAdManagerInterface manager) {
        current = manager;
        manager.loadAd();
    }

    @Override
    public void onLoadSuccess() {
        // Ignores results after release, which clears current.
        if (current == null) return;
        for (NatvieAdManagerInterface manager : managers) {
            if (manager != current && manager instanceof View) ((View) manager).setVisibility(GONE);
        }
        shown = current;
        current.showAd();
        if (layoutInterface != null) layoutInterface.onLoaded();
    }

    @Override
    public void onLoadFail() {
        NatvieAdManagerInterface failed = current;
        if (failed == null) return;
        if (layoutInterface != null) layoutInterface.onLoadFailed(failed.getClassName());
        NatvieAdManagerInterface next = next(failed);
        // Stopping at start keeps a round from cycling forever: started at C of A, B, C, failures
        // load A, then B, and B's failure leads back to C, so loading ends.
        if (next != null && next != start) load(next);
    }

    @Override
    public void onAdClicked(String network) {
    }

    public void release() {
        for (NatvieAdManagerInterface manager : managers) manager.release();
        current = null;
    }
}
