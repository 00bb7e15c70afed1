/*
 * Process-wide key-value cache backed by a ConcurrentHashMap, where each entry stays until remove
 * is called on its key.
 */
package com.solnero.androidrecorder.configs;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * @Des 全局缓存池，使用完记得删除，否则会有数据残留。
 */
public class GlobalCacheManager<K, V> {
    private final ConcurrentMap<K, V> cache;

    private GlobalCacheManager() {
        this.cache = new ConcurrentHashMap<>();
    }

    private static GlobalCacheManager<Object, Object> instance;

    /**
     * Creates the instance lazily on the first call, and that instance is typed Object to Object.
     */
    public static GlobalCacheManager<Object, Object> getInstance() {
        if (instance == null) {
            instance = new GlobalCacheManager<>();
        }
        return instance;
    }

    /**
     * 设置缓存
     *
     * @param key   key
     * @param value value
     */
    public void put(K key, V value) {
        cache.put(key, value);
    }

    /**
     * 删除缓存
     *
     * @param key   key
     */
    public V remove(K key) {
        // Returns the removed value, or null when the key had no entry.
        return cache.remove(key);
    }
}
