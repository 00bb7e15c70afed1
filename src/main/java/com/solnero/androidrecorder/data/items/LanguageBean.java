/*
 * Describes one selectable language with its display abbreviation, translation and text-to-speech
 * codes, sort letters and flag id. Equality and hashing both rest on languagecode alone. Beans
 * with the same code therefore match in sets and maps whatever their other fields hold.
 * getEnLanguageCode maps that code to an enum constant.
 */
package com.solnero.androidrecorder.data.items;

import com.solnero.androidrecorder.data.enums.EnLanguageCountry;

import java.io.Serializable;
import java.util.Objects;

public class LanguageBean implements Serializable {

    private String languagecode;//语言代码
    private String languageShot;//缩写显示
    private String fanyiCode;//翻译代码
    private String ttsCode;//朗读代码
    private String done;
    @Deprecated
    private String name;

    private String sortLetters;//排序
    private String flagId;

    public LanguageBean() {
    }

    @Override
    public boolean equals(Object obj) {
        // Equal non-null codes make two beans equal. When this bean's code is null, only the same
        // instance is equal, through Object.equals.
        if (obj instanceof LanguageBean && languagecode != null && languagecode.equals(((LanguageBean) obj).languagecode)) {
            return true;
        }
        return super.equals(obj);
    }

    public String getDone() {
        return done;
    }

    public EnLanguageCountry getEnLanguageCode() {
        // Converts the stored code through the Kotlin companion's toEnum, so the result depends on
        // that mapping.
        return EnLanguageCountry.Companion.toEnum(languagecode);
    }

    public String getFanyiCode() {
        return fanyiCode;
    }

    public String getFlagId() {
        return flagId;
    }

    public String getLanguageShot() {
        return languageShot;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getTtsCode() {
        return ttsCode;
    }

    @Override
    public int hashCode() {
        // The hash is built from languagecode only, matching equals.
        return Objects.hash(languagecode);
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setFanyiCode(String fanyiCode) {
        this.fanyiCode = fanyiCode;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setLanguageShot(String languageShot) {
        this.languageShot = languageShot;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    @Override
    public String toString() {
        // Concatenates the fields with no separator before each label. For example, sortLetters
        // "A" and code "en" give "sortLetters:Acode:en...".
        return "sortLetters:" + sortLetters + "code:" + languagecode + "languageShot:" + languageShot + "fanyiCode:" + fanyiCode + "ttsCode:" + ttsCode + "done:" + done;
    }
}
