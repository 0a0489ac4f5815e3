package com.elnoren.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

class LRUCacheMap extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final LRUCache cache;

	/**
	 * With accessOrder true, reads refresh an entry, so eviction drops the least recently used
	 * entry.
	 */
	LRUCacheMap(LRUCache lru, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		cache = lru;
	}

	// Evicts the eldest entry once the cache grows past its capacity and notifies the owner.
	@Override
	protected boolean removeEldestEntry(Map.Entry entry) {
		// Checked after each insert: with maxSize 2, the third put gives size 3 and evicts.
		boolean evict = size() > cache.maxSize;
		if (evict)
			cache.entryRemoved(entry.getKey(), entry.getValue());
		return evict;
	}
}
