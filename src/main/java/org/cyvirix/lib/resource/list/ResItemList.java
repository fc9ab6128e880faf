package org.cyvirix.lib.resource.list;

import android.content.Context;

import org.cyvirix.lib.resource.adapter.ResImageAdapter;

/** ResImageAdapter under this name: a list of icon items that a ResImageLayout shows. */
public class ResItemList extends ResImageAdapter {

    public ResItemList(Context context) {
        super(context);
    }
}
