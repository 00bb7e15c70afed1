/*
 * Holds a cover template's title with its text items and sticker items. The constructor stores the
 * given lists as they are, and the getters return those same references.
 */
package com.pelvovik.fragment.cover.bean;

import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;

import java.util.List;

/**
 * description：封面模板结果
 */


public class CoverTemplateResult {

    /**
     * 模板标题
     */
    private String title;
    private List<WordInfoExt> wordInfos;
    private List<StickerInfo> stickers;

    public CoverTemplateResult(String title, List<WordInfoExt> wordInfos, List<StickerInfo> stickers) {
        this.title = title;
        this.wordInfos = wordInfos;
        this.stickers = stickers;
    }

    public List<WordInfoExt> getWordInfos() {
        return wordInfos;
    }

    public String getTitle() {
        return title;
    }

    public List<StickerInfo> getStickers() {
        return stickers;
    }
}
