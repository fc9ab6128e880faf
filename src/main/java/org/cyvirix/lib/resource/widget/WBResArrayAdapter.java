/*
 * Adds no behaviour: its constructor hands the context and items straight to ResListAdapter.
 */
package org.cyvirix.lib.resource.widget;

import android.content.Context;

import org.cyvirix.lib.resource.WBRes;

/** ResListAdapter under this name. */
public class WBResArrayAdapter extends ResListAdapter {

    public WBResArrayAdapter(Context context, WBRes[] items) {
        super(context, items);
    }
}
