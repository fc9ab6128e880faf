package com.miribex.libcollage.widget.collage;

import android.view.KeyEvent;

/** A bar's own handling of a key, tried before the screen's; true when it took the key. */
public interface KeyDownAction {
    boolean handleKeyDown(int keyCode, KeyEvent event);
}
