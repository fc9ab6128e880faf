/*
 * Declares a single callback that takes an Android key code and its KeyEvent and returns a
 * boolean.
 */
package meltavik.best.libfreecollage.widget;

import android.view.KeyEvent;

public abstract interface KeyEventListener {
    public abstract boolean onKey(int keyCode, KeyEvent event);
}
