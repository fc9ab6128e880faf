/*
 * Callback interface with one method taking a resource, its category, a position and a type.
 */
package org.cyvirix.lib.resource.view;

import org.cyvirix.lib.resource.WBRes;

public interface WBOnResourceChangedListener {
    void onResourceChanged(WBRes res, String category, int position, int type);
}
