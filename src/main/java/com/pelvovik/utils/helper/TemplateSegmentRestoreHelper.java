/*
 * Rebuilds segment-reverse data after a template is restored, first for the first media of each
 * scene and then for each collage media marked with segment 2. It blocks the worker thread on one
 * shared lock object until each analyzeSegment result arrives, so items are processed one at a
 * time; a failed rebuild resets that item to segment 0.
 */
package com.pelvovik.utils.helper;

import androidx.annotation.WorkerThread;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

public class TemplateSegmentRestoreHelper {
    /**
     * Called from the analyzeSegment callback; it sets the per-item done flag under the lock
     * before notifying, so the waiting loop sees the flag even if the callback ran before the wait
     * began.
     */
    private static void notifyRestored(VideoOb videoOb, Object object, boolean[] done, boolean success) {
        if (!success)
            videoOb.setSegment(0);
        synchronized (object) {
            done[0] = true;
            object.notify();
        }
    }

    /**
     * Identical to notifyRestored, used for collage media.
     */
    private static void notifyRestoredCollage(VideoOb videoOb, Object object, boolean[] done, boolean success) {
        if (!success)
            videoOb.setSegment(0);
        synchronized (object) {
            done[0] = true;
            object.notify();
        }
    }

    /**
     * 恢复模版中的片段逆转设置
     *
     * @param scenes      场景列表
     * @param collageInfo 片段集合信息列表
     */
    @WorkerThread
    public void restoreSegments(List<Scene> scenes, List<CollageInfo> collageInfo) {
        final Object object = new Object();
        for (Scene scene : scenes) {
            // Each scene must have at least one media; only the first one is checked.
            MediaObject media = scene.getAllMedia().get(0);
            VideoOb videoOb = VideoObHelper.getOrCreateVideoOb(media);
            if (videoOb.getSegment() == 2) {
                // 回调可能在当前线程同步执行，用标记避免错过通知
                final boolean[] done = new boolean[1];
                // 设置过片段逆转，就需要重建素材逆转
                SegmentReverseHelper.analyzeSegment(media, (boolean success)
                        -> notifyRestored(videoOb, object, done, success));
                // 等待上面一段逆转分析后，通知才继续
                synchronized (object) {
                    if (!done[0]) {
                        try {
                            // The wait has no timeout, so the loop goes on only after the callback
                            // runs. On interrupt, the interrupt flag is restored and the remaining
                            // items are left as they are.
                            object.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            }
        }
        // 再进行画中画的片段逆转
        if (null != collageInfo && collageInfo.size() > 0) {
            for (CollageInfo info : collageInfo) {
                VideoOb videoOb = VideoObHelper.getOrCreateVideoOb(info.getMediaObject());
                if (videoOb.getSegment() == 2) {
                    final boolean[] done = new boolean[1];
                    // 设置过片段逆转，就需要重建素材逆转
                    SegmentReverseHelper.analyzeSegment(info.getMediaObject(), (boolean success)
                            -> notifyRestoredCollage(videoOb, object, done, success));
                    // 等待上面一段逆转分析后，通知才继续
                    synchronized (object) {
                        if (!done[0]) {
                            try {
                                object.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
