package com.dalrivio.publik.utils;

import android.util.SparseArray;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.dalrivio.publik.model.CollageInfo;

import java.util.List;

/**
 * Keeps the picture-in-picture items (CollageInfo) on the editor they were loaded into: loadMix
 * puts a list on an editor, udpate / upInsertCollage put one item there again after it changed
 * (adding it when it is not there), remove takes it off, recycle forgets the editor.
 */
public class CollageManager {
    private static VirtualVideo sVirtualVideo;
    /**
     * The media each item (by id) has on the editor
     */
    private static final SparseArray<MediaObject> sMedia = new SparseArray<>();

    public static void loadMix(VirtualVideo virtualVideo, List<CollageInfo> list) {
        sVirtualVideo = virtualVideo;
        sMedia.clear();
        if (list != null) {
            for (CollageInfo info : list) {
                udpate(info);
            }
        }
    }

    public static void upInsertCollage(VirtualVideo virtualVideo, CollageInfo info) {
        if (virtualVideo != sVirtualVideo) {
            sVirtualVideo = virtualVideo;
            sMedia.clear();
        }
        udpate(info);
    }

    public static void udpate(CollageInfo info) {
        if (sVirtualVideo == null || info == null || info.getMediaObject() == null) {
            return;
        }
        MediaObject old = sMedia.get(info.getId());
        if (old == info.getMediaObject()) {
            sVirtualVideo.updatePIPMediaObject(old);
            return;
        }
        if (old != null) {
            sVirtualVideo.deletePIPMediaObject(old);
        }
        sVirtualVideo.addPIPMediaObject(info.getMediaObject());
        sMedia.put(info.getId(), info.getMediaObject());
    }

    public static void remove(CollageInfo info) {
        if (info == null) {
            return;
        }
        MediaObject old = sMedia.get(info.getId());
        sMedia.remove(info.getId());
        if (old != null && sVirtualVideo != null) {
            sVirtualVideo.deletePIPMediaObject(old);
        }
    }

    public static void recycle() {
        sVirtualVideo = null;
        sMedia.clear();
    }
}
