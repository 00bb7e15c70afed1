/*
 * Singleton wrapper that clears Glide's in-memory image cache; Glide requires this call on the
 * main thread.
 */
package com.pelvovik.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide 的图片缓存
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 清除内存缓存 (主线程)
     */
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
