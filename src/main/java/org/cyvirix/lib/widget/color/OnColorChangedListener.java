/*
 * Receives the new colour as an int each time it changes.
 */
package org.cyvirix.lib.widget.color;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
