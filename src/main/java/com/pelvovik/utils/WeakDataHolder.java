/*
 * A single process-wide holder maps string keys to weak references, so one screen can look up a
 * large object without this holder keeping it alive. Every method locks that one instance.
 */
package com.pelvovik.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递的大数据 (不放进 Intent)，弱引用保存
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();

    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    /**
     * @return 已回收或没有时为 null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(String key) {
        WeakReference<Object> reference = map.get(key);
        // The cast is unchecked, so a wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return reference != null ? (T) reference.get() : null;
    }

    public synchronized void clear() {
        map.clear();
    }
}
