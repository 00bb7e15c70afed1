/*
 * Serializable argument object carrying a file path, a first-entry flag, an EnPage value and a
 * flag for starting recognition. Each setter returns this, so calls can be chained in one
 * expression. Unset fields keep their defaults: an empty path, firstEnter true, a null page and
 * needTranslate false.
 */
package com.solnero.androidrecorder.data.args;

import com.solnero.androidrecorder.data.enums.EnPage;

import java.io.Serializable;

public class AudioReviewArgItem implements Serializable {
    private String filePath = "";
    private boolean firstEnter = true;
    /**
     * Has no default, so toString prints null until setPage is called.
     */
    private EnPage page;

    //是否需要启动识别
    private boolean needTranslate = false;

    public String getFilePath() {
        return filePath;
    }

    public EnPage getPage() {
        return page;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public boolean isNeedTranslate() {
        return needTranslate;
    }

    public AudioReviewArgItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioReviewArgItem setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
        return this;
    }

    public AudioReviewArgItem setNeedTranslate(boolean needTranslate) {
        this.needTranslate = needTranslate;
        return this;
    }

    public AudioReviewArgItem setPage(EnPage page) {
        this.page = page;
        return this;
    }

    @Override
    public String toString() {
        return "AudioReviewArgItem{" +
                "filePath='" + filePath + '\'' +
                ", firstEnter=" + firstEnter +
                ", page=" + page +
                ", needTranslate=" + needTranslate +
                '}';
    }
}
