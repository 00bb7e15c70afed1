package com.pelvovik.manager;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;

/**
 * 把编辑数据 (草稿、画中画、水印) 装入引擎的 VirtualVideo
 */
public class DataManager {

    /**
     * 草稿的全部内容: 场景、音乐、画中画、水印
     */
    public static void loadShort(VirtualVideo virtualVideo, ShortVideoInfoImp info) {
        for (Scene scene : info.getSceneList()) {
            virtualVideo.addScene(scene);
        }
        for (SoundInfo sound : info.getMusicInfos()) {
            try {
                virtualVideo.addMusic(sound.getMusic());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        for (CollageInfo collage : info.getCollageInfos()) {
            virtualVideo.addPIPMediaObject(collage.getMediaObject());
        }
        if (info.getWatermark() != null) {
            insertWatermark(virtualVideo, info.getWatermark());
        }
    }

    /**
     * 图片水印 (画中画的一种)
     */
    public static void insertWatermark(VirtualVideo virtualVideo, CollageInfo watermark) {
        virtualVideo.addPIPMediaObject(watermark.getMediaObject());
    }
}
