package com.pelvovik.model;

import com.pelvovik.model.template.bean.TemplateSticker;
import com.pelvovik.model.template.bean.TemplateWordExt;

import java.util.List;

/**
 * One orientation of a cover template: the aspect ratio it was made for and its texts and stickers.
 */
public class CoverConfig {
    private final float asp;
    private final List<TemplateWordExt> wordExtList;
    private final List<TemplateSticker> stickerList;

    public CoverConfig(float asp, List<TemplateWordExt> wordExtList, List<TemplateSticker> stickerList) {
        this.asp = asp;
        this.wordExtList = wordExtList;
        this.stickerList = stickerList;
    }

    public float getAsp() {
        return asp;
    }

    public List<TemplateWordExt> getWordExtList() {
        return wordExtList;
    }

    public List<TemplateSticker> getStickerList() {
        return stickerList;
    }
}
