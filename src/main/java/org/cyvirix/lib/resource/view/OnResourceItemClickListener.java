/*
 * Reports a chosen WBRes entry together with a type, a count and a position.
 */
package org.cyvirix.lib.resource.view;

import org.cyvirix.lib.resource.WBRes;

public interface OnResourceItemClickListener {
    void onResourceItemClick(WBRes res, String type, int count, int position);
}
