package org.cyvirix.lib.filter.listener;

/**
 * Hears that a filtered picture is shown.
 */
public interface OnFilterFinishedListener {
    void postFinished();
}
