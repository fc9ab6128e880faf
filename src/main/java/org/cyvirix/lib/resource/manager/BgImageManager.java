package org.cyvirix.lib.resource.manager;

import org.cyvirix.lib.resource.WBRes;

/** An indexed list of background images. */
public interface BgImageManager {
    int getCount();

    WBRes getResource(int index);
}
