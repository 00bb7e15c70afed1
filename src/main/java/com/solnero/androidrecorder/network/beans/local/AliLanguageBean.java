/*
 * Describes one recognition language entry: a text id, an app key, the language kept as its enum
 * name, and the isTx and selected flags. Both constructors store the language by name, and only
 * the four-argument one sets isTx, which otherwise starts false. getLanguage turns the stored name
 * back into EnRecognizeLanguage through toEnum.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;

import org.jetbrains.annotations.NotNull;

public class AliLanguageBean {
    @NotNull
    private final String textId;
    @NotNull
    private String appKey;
    @NotNull
    private String language;
    private boolean isTx;
    private boolean selected = false;
    /**
     * A null language throws NullPointerException here and in setLanguage, since name() is called
     * on it.
     */
    public AliLanguageBean(@NotNull String textId, @NotNull String appKey, EnRecognizeLanguage language) {
        this.textId = textId;
        this.appKey = appKey;
        this.language = language.name();
    }    public AliLanguageBean(@NotNull String textId, @NotNull String appKey, EnRecognizeLanguage language, boolean isTx) {
        this.textId = textId;
        this.appKey = appKey;
        this.language = language.name();
        this.isTx = isTx;
    }

    @NotNull
    public String getAppKey() {
        return appKey;
    }

    public EnRecognizeLanguage getLanguage() {
        return EnRecognizeLanguage.toEnum(language);
    }

    @NotNull
    public String getTextId() {
        return textId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTx() {
        return isTx;
    }

    public void setLanguage(EnRecognizeLanguage language) {
        this.language = language.name();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTx(boolean tx) {
        isTx = tx;
    }

    @NotNull
    @Override
    public String toString() {
        return "textId:" + textId + " selected:" + selected +
                " language:" + language +
                " appKey:" + appKey + " isTx:" + isTx;
    }
}
