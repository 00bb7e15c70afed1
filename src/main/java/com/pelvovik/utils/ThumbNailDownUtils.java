/*
 * Builds thumbnails for a timeline made by placing each scene's first media end to end.
 * loadThumbNails records that media and its start time under the object lock. loadThumb finds the
 * media covering a millisecond and takes one frame from a one-scene VirtualVideo built just for
 * that call. Both share the two parallel lists, which cleanUp empties.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图轨道的取帧: loadThumbNails 记下各场景的媒体 (图片占 3000 毫秒，视频为其完整时长，首尾相接)，
 * loadThumb 取这一串中某一毫秒的帧
 */
public class ThumbNailDownUtils {

    /**
     * One shared instance, so every caller sees the same recorded timeline.
     */
    private static final ThumbNailDownUtils INSTANCE = new ThumbNailDownUtils();
    private static final int IMAGE_DURATION = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MediaObject> mediaList = new ArrayList<>();
    /**
     * Parallel to mediaList: entry i is the start in ms of media i, in ascending order.
     */
    private final List<Integer> startList = new ArrayList<>();

    public static ThumbNailDownUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param done 记下后 (主线程)
     */
    public synchronized void loadThumbNails(Context context, List<Scene> scenes, Runnable done) {
        mediaList.clear();
        startList.clear();
        int start = 0;
        for (Scene scene : scenes) {
            // Only the first media of each scene counts. A scene with no media throws here.
            MediaObject media = scene.getAllMedia().get(0);
            mediaList.add(media);
            startList.add(start);
            // Images advance by 3000, other media by their full duration through Utils.s2ms.
            // Example: image, image, then a video gives starts 0, 3000, 6000.
            start += Utils.isImage(media) ? IMAGE_DURATION : Utils.s2ms(media.getIntrinsicDuration());
        }
        if (done != null) {
            mainHandler.post(done);
        }
    }

    /**
     * @param index   这一串中的毫秒
     * @param precise 精确取帧
     * @return 是否取到
     */
    public boolean loadThumb(Context context, int index, Bitmap bitmap, boolean precise) {
        MediaObject media = null;
        int time = 0;
        // Only the lookup is locked. The slow snapshot below runs outside the lock, so it does not
        // hold up loadThumbNails.
        synchronized (this) {
            // Searches backwards for the last start at or below index. Example: starts 0, 3000,
            // 6000 and index 4000 give the second media at time 1000. A negative index finds
            // nothing; an index past the end maps to the last media.
            for (int i = mediaList.size() - 1; i >= 0; i--) {
                if (index >= startList.get(i)) {
                    media = mediaList.get(i);
                    time = index - startList.get(i);
                    break;
                }
            }
        }
        if (media == null) {
            return false;
        }
        // A copy is used so its full time range can be set without changing the scene's media.
        MediaObject copy = media.copy();
        copy.setTimeRange(0, copy.getIntrinsicDuration());
        Scene scene = new Scene();
        scene.addMedia(copy);
        VirtualVideo video = new VirtualVideo();
        video.addScene(scene);
        // Images always give frame 0; for video, the offset within the media is converted by
        // Utils.ms2s.
        boolean loaded = video.getSnapshot(context, Utils.isImage(copy) ? 0 : Utils.ms2s(time), bitmap, precise);
        // Each call builds and releases its own VirtualVideo.
        video.release();
        return loaded;
    }

    public synchronized void cleanUp() {
        mediaList.clear();
        startList.clear();
        // Also drops any pending done callbacks that have not run yet.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
