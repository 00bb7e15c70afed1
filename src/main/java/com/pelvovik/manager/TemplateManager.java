/*
 * Holds the single template chosen for applying, loaded by setLocalPath and read by later screens
 * through the shared instance. getAllMediaList pairs each replaceable slot with the scene media,
 * picture-in-picture media or caption at the slot's position in the template's own draft.
 * setLocalPath must have succeeded first, or that list comes back empty.
 */
package com.pelvovik.manager;

import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前要套用的模板: 由模板目录读出 (setLocalPath)，供模板使用页、编辑页取用
 */
public class TemplateManager {

    private static final TemplateManager INSTANCE = new TemplateManager();

    private TemplateInfo templateInfo;
    /**
     * 当前模板来自书架 (翻页视频)
     */
    private boolean book;

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读模板目录 path 下的 config.json; 读不出时当前模板清空
     */
    public boolean setLocalPath(String path) {
        TemplateInfo info = new TemplateInfo();
        // A failed read clears any template kept from before, instead of leaving the old one
        // active.
        templateInfo = info.readInfo(path) ? info : null;
        return templateInfo != null;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    /**
     * 模板的可替换项，各项带上模板草稿中对应的媒体 (场景的第一个媒体、画中画的媒体) 或字幕
     */
    public ArrayList<ReplaceMedia> getAllMediaList() {
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        if (templateInfo == null) {
            return list;
        }
        ShortVideoInfoImp info = templateInfo.getShortInfoImp();
        List<Scene> scenes = info.getSceneList();
        List<CollageInfo> pips = info.getCollageInfos();
        List<WordInfoExt> words = info.getWordInfoList();
        // Each slot is matched only by its type and index. For example, a TypeScene slot at
        // position 2 in a draft with three scenes gets the first media of the third scene.
        for (ReplaceMedia media : templateInfo.getReplace(false)) {
            int pos = media.getPosition();
            if (media.getMediaType() == ReplaceType.TypeScene && pos >= 0 && pos < scenes.size()
                    && scenes.get(pos).getAllMedia().size() > 0) {
                media.setMediaObject(scenes.get(pos).getAllMedia().get(0));
            } else if (media.getMediaType() == ReplaceType.TypePip && pos >= 0 && pos < pips.size()) {
                media.setMediaObject(pips.get(pos).getMediaObject());
            } else if (media.getMediaType() == ReplaceType.TypeWord && pos >= 0 && pos < words.size()) {
                media.setWordInfoExt(words.get(pos));
            }
            // Slots whose index is out of range, or whose scene has no media, are still added,
            // just without media or caption attached.
            list.add(media);
        }
        return list;
    }
}
