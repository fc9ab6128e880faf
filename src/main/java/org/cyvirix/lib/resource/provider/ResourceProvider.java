/*
 * Adds nothing to WBManager: an indexed list of WBRes entries.
 */
package org.cyvirix.lib.resource.provider;

import org.cyvirix.lib.resource.manager.WBManager;

public interface ResourceProvider extends WBManager {
}
