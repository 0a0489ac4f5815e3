package com.elnoren.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

class LRUCacheClosure extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final LRUCache cache;

	LRUCacheClosure(LRUCache lru, int i, float f, boolean flag) {
		super(i, f, flag);
		cache = lru;
	}

	// Evicts the eldest entry once the cache grows past its capacity and notifies the owner.
	@Override
	protected boolean removeEldestEntry(Map.Entry entry) {
		boolean flag = size() > cache.maxSize;
		if (flag)
			cache.entryRemoved(entry.getKey(), entry.getValue());
		return flag;
	}
}
