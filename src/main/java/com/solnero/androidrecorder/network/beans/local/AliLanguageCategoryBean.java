/*
 * Groups AliLanguageBean entries under one text id; the list is stored as given, so getList
 * returns the same list object the caller passed in.
 */
package com.solnero.androidrecorder.network.beans.local;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 识别语言分类
 */
public class AliLanguageCategoryBean {
    @NotNull
    private final String textId;
    @NotNull
    private final List<AliLanguageBean> list;//具体语言
    private boolean selected = false;
    public AliLanguageCategoryBean(@NotNull String textId,@NotNull List<AliLanguageBean> list) {
        this.textId = textId;
        this.list = list;
    }

    @NotNull
    public List<AliLanguageBean> getList() {
        return list;
    }

    @NotNull
    public String getTextId() {
        return textId;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the text id, not the list.
        return "textId:" + textId;
    }
}
