/*
 * Singleton store for sticker styles under kind "sticker", built with the sub flag false. Its
 * public methods forward to StyleStore.
 */
package com.pelvovik.database;

import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸记录
 */
public class StickerData extends StyleStore {
    private static StickerData instance;

    private StickerData() {
        super("sticker", false);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized StickerData getInstance() {
        if (instance == null) {
            instance = new StickerData();
        }
        return instance;
    }

    /**
     * 保存过的贴纸
     */
    public ArrayList<StyleInfo> queryAll(boolean customApi) {
        // Only entries saved with the same custom-API flag are returned.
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
        saveAll(list);
    }
}
