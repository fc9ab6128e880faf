/*
 * String-keyed LruCache of CachedItem; with no sizeOf override each entry counts as 1, so it holds
 * up to 1,048,576 entries before evicting the least recently used.
 */
package org.cyvirix.libnativemanager.cache;

import android.support.v4.util.LruCache;

public class ResourceCache {
	private LruCache<String,CachedItem> entries = new LruCache<String,CachedItem>(1024*1024);

	public CachedItem get(String key){
		return entries.get(key);
	}
	public void put(String key,CachedItem item){
		CachedItem imageItem = entries.get(key);
		if(imageItem!=null){
			entries.remove(key);
		}
		entries.put(key, item);
	}
}
