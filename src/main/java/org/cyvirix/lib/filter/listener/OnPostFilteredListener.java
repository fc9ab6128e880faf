package org.cyvirix.lib.filter.listener;

import android.graphics.Bitmap;

/**
 * Hears the result of a filter run: a new bitmap, the source left as it was.
 */
public interface OnPostFilteredListener {
    void postFiltered(Bitmap filtered);
}
