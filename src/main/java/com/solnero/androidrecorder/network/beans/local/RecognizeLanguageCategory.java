/*
 * Picker entry for a category of recognition languages that pairs an EnRecognizeLanguageCategory
 * with a text id for its label and holds a list of RecognizeLanguageBean. The constructor sets
 * only the category and text id, so getLanList returns null until setLanList is called. Selection
 * is a plain flag toggled through setSelected.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguageCategory;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.solnero.androidrecorder.view.pickview.IPickerViewData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 识别语言分类
 */
public class RecognizeLanguageCategory implements IPickerViewData {
    private boolean selected = false;
    @NotNull
    private final String textId;
    private EnRecognizeLanguageCategory category;
    private List<RecognizeLanguageBean> lanList;

    public EnRecognizeLanguageCategory getCategory() {
        return category;
    }

    public List<RecognizeLanguageBean> getLanList() {
        return lanList;
    }

    public void setCategory(EnRecognizeLanguageCategory category) {
        this.category = category;
    }

    public void setLanList(List<RecognizeLanguageBean> lanList) {
        this.lanList = lanList;
    }

    public RecognizeLanguageCategory(@NotNull EnRecognizeLanguageCategory category, @NotNull String textId) {
        this.textId = textId;
        this.category = category;
    }

    @Override
    public String getPickerViewText() {
        // The label comes from looking up textId by name, and concatenating with an empty string
        // always yields a String, even from null.
        return "" + IdDisplayUtil.getAppStringByName(textId);
    }

    public boolean isSelected() {
        return selected;
    }

    @NotNull
    public String getTextId() {
        return textId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the category enum rather than the language list.
        return "textId:" + textId + " selected:" + selected +
                " category:" + category;

    }
}
