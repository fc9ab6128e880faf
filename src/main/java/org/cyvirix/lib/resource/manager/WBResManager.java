/*
 * Adds nothing to WBManager: an indexed list of WBRes entries.
 */
package org.cyvirix.lib.resource.manager;

public interface WBResManager extends WBManager {
}
