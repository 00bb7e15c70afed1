/*
 * Grabs picture-in-picture thumbnails on one background thread. For each time in a CollageInfo, a
 * frame is taken from a one-scene copy of its media and stored in ThumbNailCache under the item's
 * key for that time; keys already cached are skipped. The done callback is then posted to the main
 * thread. cleanUp stops the thread, and the next loadThumb starts a new one through init.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.utils.cache.ThumbNailCache;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 画中画的缩略图: 在 CollageInfo.getTime 的各时间点取帧，放入 ThumbNailCache (键为 getKey)，
 * 取完后在主线程回调
 */
public class ThumbNailPIPDownUtils {

    private static final ThumbNailPIPDownUtils INSTANCE = new ThumbNailPIPDownUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs the jobs one at a time in the order they were queued.
     */
    private ExecutorService executor;
    private Context context;

    public static ThumbNailPIPDownUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Keeps the application context so that no Activity is held by this singleton.
        this.context = context.getApplicationContext();
        // Created lazily, and again after cleanUp has set it to null.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * @param index 画中画在列表中的位置
     * @param done  取完后 (主线程)
     */
    public synchronized void loadThumb(Context context, List<CollageInfo> list, int index, Runnable done) {
        // A null list or out-of-range index returns quietly, and done is never called.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        init(context);
        // The item is picked now; later changes to the list do not affect this job.
        CollageInfo info = list.get(index);
        executor.execute(() -> {
            MediaObject media = info.getMediaObject().copy();
            media.setTimeRange(0, media.getIntrinsicDuration());
            Scene scene = new Scene();
            scene.addMedia(media);
            VirtualVideo video = new VirtualVideo();
            video.addScene(scene);
            for (Integer time : info.getTime()) {
                String key = info.getKey(time);
                // Times already cached are skipped, so repeated calls only fill in the gaps.
                if (ThumbNailCache.getInstance().get(key) != null) {
                    continue;
                }
                // Every frame has the fixed size from EditValueUtils.itemWidth and thumbHeight.
                Bitmap bitmap = Bitmap.createBitmap(EditValueUtils.itemWidth, EditValueUtils.thumbHeight,
                        Bitmap.Config.ARGB_8888);
                if (video.getSnapshot(this.context, Utils.ms2s(time), bitmap)) {
                    ThumbNailCache.getInstance().put(key, bitmap);
                } else {
                    // A failed frame is recycled instead of being cached.
                    bitmap.recycle();
                }
            }
            video.release();
            if (done != null) {
                // Posted even when no frame was taken, so done means finished, not succeeded.
                mainHandler.post(done);
            }
        });
    }

    /**
     * 停止并丢弃未完成的任务
     */
    public synchronized void cleanUp() {
        if (executor != null) {
            // Interrupts the running job and drops the queued ones.
            executor.shutdownNow();
            executor = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }
}
