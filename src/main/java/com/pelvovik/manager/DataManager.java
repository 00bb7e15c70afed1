package com.pelvovik.manager;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;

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

    public static void removeWatermark(VirtualVideo virtualVideo, CollageInfo watermark) {
        virtualVideo.deletePIPMediaObject(watermark.getMediaObject());
    }

    /**
     * 画中画: 已在视频中的先去掉再加入 (更新或插入)
     */
    public static void upInsertCollage(VirtualVideo virtualVideo, CollageInfo collage) {
        virtualVideo.deletePIPMediaObject(collage.getMediaObject());
        virtualVideo.addPIPMediaObject(collage.getMediaObject());
    }

    public static void updateCollage(VirtualVideo virtualVideo, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            virtualVideo.updatePIPMediaObject(collage.getMediaObject());
        }
    }

    public static void removeCollage(VirtualVideo virtualVideo, CollageInfo collage) {
        virtualVideo.deletePIPMediaObject(collage.getMediaObject());
    }

    public static void removeCollage(VirtualVideo virtualVideo, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            removeCollage(virtualVideo, collage);
        }
    }
}
