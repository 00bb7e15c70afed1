/*
 * Singleton style store under kind "word", built with the sub flag set. It only saves styles,
 * overwriting any record with the same pid.
 */
package com.pelvovik.database;

import com.pelvovik.model.StyleInfo;

/**
 * 模板里的贴纸与气泡样式的记录
 */
public class WordData extends StyleStore {
    private static WordData instance;

    private WordData() {
        super("word", true);
    }

    public static synchronized WordData getInstance() {
        if (instance == null) {
            instance = new WordData();
        }
        return instance;
    }

    /**
     * 保存样式
     */
    public void replace(StyleInfo info) {
        save(info);
    }
}
