/*
 * Snapshots the edit session's captions, caption templates and stickers and replays them into a
 * VirtualVideo. The constructor copies the three lists from EditDataHandler into its own lists, so
 * items the handler adds later are not seen. addToVideo adds plain captions first, then caption
 * templates as sub-templates, then every CaptionLiteObject of each sticker as a subtitle.
 */
package com.pelvovik.fragment.cover;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

class CoverModel {
    private final ArrayList<WordInfo> wordInfos = new ArrayList<>();
    private final ArrayList<WordInfoExt> wordExtInfos = new ArrayList<>();
    private final ArrayList<StickerInfo> stickerInfos = new ArrayList<>();

    public CoverModel(EditDataHandler mEditDataHandler) {
        wordInfos.addAll(mEditDataHandler.getWordInfoList());
        wordExtInfos.addAll(mEditDataHandler.getWordInfoExtList());
        stickerInfos.addAll(mEditDataHandler.getStickerList());
    }

    /**
     * The snapshot is not cleared, so each call adds the same objects again to the editor it is
     * given.
     */
    public void addToVideo(VirtualVideo editor) {
        if (wordInfos.size() > 0) {
            for (WordInfo wordInfo : wordInfos) {
                editor.addCaption(wordInfo.getCaptionObject());
            }
        }
        if (wordExtInfos.size() > 0) {
            for (WordInfoExt wordExt : wordExtInfos) {
                editor.addSubTemplate(wordExt.getCaption());
            }
        }
        if(stickerInfos.size() > 0) {
            for (StickerInfo stickerInfo : stickerInfos) {
                List<CaptionLiteObject> list = stickerInfo.getList();
                for (CaptionLiteObject object : list) {
                    editor.addSubtitle(object);
                }
            }
        }
    }
}
