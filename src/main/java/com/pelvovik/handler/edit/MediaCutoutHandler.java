/*
 * Takes a still of one clip at the current playback position for cut-out work. cutout sizes the
 * picture from the clip's show rectangle scaled to the preview container, finds the time inside
 * the clip, opens an edit step and hands the work to a thread pool. snapshot renders a copy of the
 * clip in a throwaway VirtualVideo and posts the bitmap to the main thread only if the grab
 * succeeded. release drops pending posts and the listener, so a late snapshot is not delivered.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.utils.Utils;

/**
 * 主轨抠像: 截取当前片段在播放位置的画面 (按它在预览里的大小)，交给监听打开取色面板
 */
public class MediaCutoutHandler {

    public interface OnCutoutListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final Context context;
    private final VideoHandlerListener videoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCutoutListener listener;

    public MediaCutoutHandler(Context context, VideoHandlerListener videoListener) {
        this.context = context;
        this.videoListener = videoListener;
    }

    public void setListener(OnCutoutListener listener) {
        this.listener = listener;
    }

    /**
     * 截图在后台进行，画面回到主线程
     */
    public void cutout(MediaObject mediaObject) {
        if (mediaObject == null) {
            return;
        }
        FrameLayout container = videoListener.getContainer();
        RectF rect = mediaObject.getShowRectF();
        // 没有显示区域的媒体铺满预览
        int width = (int) (rect == null || rect.isEmpty() ? container.getWidth() : rect.width() * container.getWidth());
        int height = (int) (rect == null || rect.isEmpty() ? container.getHeight() : rect.height() * container.getHeight());
        // 片段内的秒数: 播放位置减去当前片段的开始
        float time = Math.max(0f, Utils.ms2s(videoListener.getCurrentPosition() - videoListener.getIndexTime()[0]));
        videoListener.getEditDataHandler().startEdit(context.getString(R.string.cutout), 1);
        ThreadPoolUtils.executeEx(() -> snapshot(mediaObject, width, height, time));
    }

    private void snapshot(MediaObject mediaObject, int width, int height, float time) {
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        // 副本单独从 0 开始、铺满画面，不影响时间线
        MediaObject copy = mediaObject.copy();
        copy.setTimelineRange(0, copy.getDuration());
        copy.setShowRectF(null);
        scene.addMedia(copy);
        video.addScene(scene);
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size, such as
        // when the container is not laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        boolean ok = video.getSnapshot(context, time, bitmap);
        // The video is released whether or not the grab worked; on failure nothing is posted and
        // the listener is never called.
        video.release();
        if (ok) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onSnapshot(bitmap);
                }
            });
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
