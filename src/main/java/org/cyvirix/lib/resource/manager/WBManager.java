package org.cyvirix.lib.resource.manager;

import org.cyvirix.lib.resource.WBRes;

/** An indexed list of entries. ResManager, WBResManager and the providers are the same list. */
public interface WBManager {
    int getCount();

    WBRes getRes(int index);
}
