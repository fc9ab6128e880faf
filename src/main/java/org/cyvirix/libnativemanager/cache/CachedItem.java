package org.cyvirix.libnativemanager.cache;

/** A value kept in ResourceCache. */
public class CachedItem {
}
