/*
 * Immutable pair of a display label and an integer type number, both set once in the constructor.
 */
package com.pelvovik.model;

/**
 * 变声: 名称与引擎的 MusicFilterType 序号
 */
public class MusicEffectInfo {
    private final String text;
    private final int typeId;

    public MusicEffectInfo(String text, int typeId) {
        this.text = text;
        this.typeId = typeId;
    }

    public String getText() {
        return text;
    }

    public int getTypeId() {
        return typeId;
    }
}
