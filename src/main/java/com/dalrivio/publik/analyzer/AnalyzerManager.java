package com.dalrivio.publik.analyzer;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.analyzer.listener.ExtraPreviewFrameListener;
import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts portrait segmentation (matting) on media: each media given gets a frame listener that
 * cuts its background away, for the preview or, with forExport, for an export of its own.
 * stopSegment takes them all off.
 */
public class AnalyzerManager {
    private static AnalyzerManager instance;
    private final List<ExtraPreviewFrameListener> mListeners = new ArrayList<>();

    public static synchronized AnalyzerManager getInstance() {
        if (instance == null) {
            instance = new AnalyzerManager();
        }
        return instance;
    }

    public void extraMedia(Scene scene, boolean forExport) {
        extraMedia(Collections.singletonList(scene), forExport);
    }

    public void extraMedia(List<Scene> scenes, boolean forExport) {
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                extra(media);
            }
        }
    }

    public void extraCollage(List<CollageInfo> collages, boolean forExport) {
        for (CollageInfo info : collages) {
            extra(info.getMediaObject());
        }
    }

    private void extra(MediaObject media) {
        ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(media, mListeners.size());
        media.setExtraDrawListener(listener);
        mListeners.add(listener);
    }

    public void stopSegment() {
        for (ExtraPreviewFrameListener listener : mListeners) {
            listener.release();
        }
        mListeners.clear();
    }
}
