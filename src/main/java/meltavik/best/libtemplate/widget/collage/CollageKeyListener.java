/*
 * A callback taking a key code and its KeyEvent and returning a boolean.
 */
package meltavik.best.libtemplate.widget.collage;

import android.view.KeyEvent;

public interface CollageKeyListener {
    public boolean onKey(int keyCode, KeyEvent event);
}
