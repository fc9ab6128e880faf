package org.cyvirix.lib.io;

/** Where a template's files lie. */
public enum FileLocation {
    SDCARD
}
