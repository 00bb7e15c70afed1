/*
 * Picker entry for one recognition language, storing the language as its enum name next to a text
 * id used for the displayed label. Equality and hashing use only the language name, so two beans
 * with different text ids or selection states are equal if they name the same language.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.solnero.androidrecorder.view.pickview.IPickerViewData;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 识别语言
 */
public class RecognizeLanguageBean implements IPickerViewData {
    @NotNull
    private final String textId;

    @NotNull
    private String language;
    private boolean selected = false;

    public RecognizeLanguageBean(@NotNull String textId, EnRecognizeLanguage language) {
        this.textId = textId;
        this.language = language.name();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecognizeLanguageBean that = (RecognizeLanguageBean) o;
        return language.equals(that.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language);
    }

    public EnRecognizeLanguage getLanguage() {
        // The stored string always comes from name() in the constructor or setLanguage, so valueOf
        // finds a matching constant.
        return EnRecognizeLanguage.valueOf(language);
    }

    @NotNull
    public String getTextId() {
        return textId;
    }

    @Override
    public String getPickerViewText() {
        // Concatenating with an empty string turns a null result from the lookup into the text
        // "null" instead of returning null.
        return "" + IdDisplayUtil.getAppStringByName(textId);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLanguage(EnRecognizeLanguage language) {
        this.language = language.name();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NotNull
    @Override
    public String toString() {
        return "textId:" + textId + " selected:" + selected +
                " language:" + language;
    }
}
