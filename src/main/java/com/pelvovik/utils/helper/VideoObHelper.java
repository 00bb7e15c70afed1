/*
 * Keeps one VideoOb per MediaObject by storing it in the media's tag, so every helper reads and
 * changes the same state.
 */
package com.pelvovik.utils.helper;

import com.pelvovik.model.VideoOb;
import com.alvaza.models.MediaObject;

/**
 * 处理与{@link VideoOb}相关帮助类接口，主要有<br>
 *     1.直接创建对象，并与{@link com.alvaza.models.MediaObject}进行绑定<br>
 *     2.根据给定的{@link com.alvaza.models.MediaObject}，决定进行新建还是直接返回
 */
public class VideoObHelper {

    /**
     * 根据给定的{@link com.alvaza.models.MediaObject}，决定进行新建还是直接返回
     * 即{@link com.alvaza.models.MediaObject}与{@link VideoOb}是否存在唯一性的绑定
     */
    public static VideoOb getOrCreateVideoOb(MediaObject media) {
        // The tag must be null or a VideoOb; any other tag object causes a ClassCastException.
        VideoOb videoOb = (VideoOb) media.getTag();
        if (videoOb == null) {
            videoOb = VideoOb.createVideoOb(media.getMediaPath());
            media.setTag(videoOb);
        }
        return videoOb;
    }
}
