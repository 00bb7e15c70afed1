/*
 * Singleton store for subtitle styles under kind "subtitle", built with the sub flag set. Each
 * public method forwards to StyleStore.
 */
package com.pelvovik.database;

import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕 (气泡) 样式记录
 */
public class SubData extends StyleStore {
    private static SubData instance;

    private SubData() {
        super("subtitle", true);
    }

    public static synchronized SubData getInstance() {
        if (instance == null) {
            instance = new SubData();
        }
        return instance;
    }

    public void replace(StyleInfo info) {
        // Saving a style whose pid is already stored overwrites that record.
        save(info);
    }

    /**
     * 保存过的字幕样式
     */
    public ArrayList<StyleInfo> queryAll(boolean customApi) {
        return list(customApi);
    }

    /**
     * 配置有更新
     */
    public boolean isUpdated(StyleInfo info, StyleInfo saved) {
        return updated(info, saved);
    }

    /**
     * 保存列表
     */
    public void replaceAll(List<StyleInfo> list) {
        // Saves the styles one by one; records not in the list are kept.
        saveAll(list);
    }
}
