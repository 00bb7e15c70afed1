/*
 * Switches a media item between normal and segment-reverse playback and records the state on its
 * VideoOb, where segment 2 marks reverse and 0 marks normal. Turning reverse on reuses stored
 * reverse data when its file exists; otherwise it loads the media as a bitmap, hands it to
 * AnalyzerManager and builds the data from the original and the analysed bitmap.
 * toggleSegmentReverse drives the editor with loading and seeking, while analyzeSegment rebuilds
 * the data without any UI. Each path recycles both bitmaps once it has finished with them.
 */
package com.pelvovik.utils.helper;

import android.graphics.Bitmap;

import com.pelvovik.R;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.WatermarkModel;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;

/**
 * 逆转&正放切换
 */
public class SegmentReverseHelper {

    /**
     * The string from createSegmentData is stored as the reverse path, and toggleSegmentReverse
     * later checks it for an existing file before reusing it.
     */
    private static void applyReverseSegment(VideoOb videoOb, Bitmap originBitmap, Bitmap targetBitmap) {
        String segmentData = new WatermarkModel().createSegmentData(originBitmap, targetBitmap);
        videoOb.setSegment(2);
        videoOb.setSegmentReversePath(segmentData);
    }

    public interface Callback {
        // 逆转处理后的回调，是否成功
        void onResult(boolean success);
    }

    /**
     * The callback runs before the bitmaps are recycled; a null target reports failure and leaves
     * the VideoOb unchanged.
     */
    private static void onReverseAnalyzed(MediaObject media, Bitmap originBitmap,
                                          Callback callback, Bitmap targetBitmap) {
        VideoOb videoOb = VideoObHelper.getOrCreateVideoOb(media);
        if (null != targetBitmap) {
            applyReverseSegment(videoOb, originBitmap, targetBitmap);
            callback.onResult(true);
            targetBitmap.recycle();
        } else {
            callback.onResult(false);
        }
        originBitmap.recycle();
    }

    // 片段逆转处理，涉及到VideoOb
    private static void startReverseAsync(final MediaObject media, final Bitmap originBitmap,
                                          final VideoHandlerListener videoListener,
                                          final ILoading loading, final Callback callback, final Bitmap targetBitmap) {
        final VideoOb videoOb = VideoObHelper.getOrCreateVideoOb(media);
        if (null != targetBitmap) {
            // The data is built on a pool thread, and the bitmaps are recycled there once it is
            // written; the seek, hiding the loader and the result follow in onEnd.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                @Override
                public void onBackground() {
                    applyReverseSegment(videoOb, originBitmap, targetBitmap);
                    originBitmap.recycle();
                    targetBitmap.recycle();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    videoListener.onSeekTo(videoListener.getCurrentPosition(), false);
                    loading.hideLoading();
                    callback.onResult(true);
                }
            });
        } else {
            loading.hideLoading();
            callback.onResult(false);
            originBitmap.recycle();
        }
    }

    /**
     * 图像分析，逆转集合参数生产
     */
    public static void analyzeSegment(MediaObject media, Callback callback) {
        // Reads from a copy of the media; a null bitmap reports failure at once.
        Bitmap originBitmap = MiscUtils.getBitmapByMedia(new MediaObject(media), 8192);
        if (null == originBitmap) {
            callback.onResult(false);
            return;
        }
        AnalyzerManager.getInstance().extraBitmap(originBitmap, (Bitmap targetBitmap)
                -> onReverseAnalyzed(media, originBitmap, callback, targetBitmap));
    }

    /**
     * 逆转事件统一处理
     *  @param media         媒体
     * @param videoListener Callback上下文
     */
    public static void toggleSegmentReverse(final MediaObject media, final VideoHandlerListener videoListener,
                                            final ILoading loading, final Callback callback) {
        VideoOb videoOb = VideoObHelper.getOrCreateVideoOb(media);

        // Turning reverse off only clears the flag and keeps the stored reverse data, so turning
        // it on again can skip analysis.
        if (videoOb.getSegment() == 2) {
            // 正在逆转播放中，恢复播放
            Utils.showToast(videoListener.getEditor().getContext(), R.string.edit_segment_revoke);
            videoOb.setSegment(0);
            videoListener.onSeekTo(videoListener.getCurrentPosition(), false);
            callback.onResult(true);

            videoListener.getEditor().refresh();
        } else {
            // 切换为逆转时，就先判断是否已经有逆转集合

            if (FileUtils.isExist(videoOb.getSegmentReversePath())) {
                // 逆转集合有效，且不需要进行分析
                videoOb.setSegment(2);
                videoListener.onSeekTo(videoListener.getCurrentPosition(), false);
                callback.onResult(true);
            } else {
                // 如果不是图片，不进行片段逆转
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    // Video media without stored reverse data is refused with a toast; other media
                    // types go on to analysis.
                    callback.onResult(false);
                    Utils.showToast(videoListener.getEditor().getContext(), R.string.edit_menu_segment_reverse_limit);
                    return;
                }
                // The loading indicator shown here is hidden on every later path: bitmap failure,
                // analysis failure or onEnd.
                loading.showLoading(videoListener.getEditor().getContext().getString(R.string.edit_segment_revserse_loading));

                // 需要进行逆转处理
                Bitmap originBitmap = MiscUtils.getBitmapByMedia(new MediaObject(media), 8192);

                if (null == originBitmap) {
                    loading.hideLoading();
                    callback.onResult(false);
                    return;
                }

                AnalyzerManager.getInstance().extraBitmap(originBitmap, (Bitmap targetBitmap)
                        -> startReverseAsync(media, originBitmap, videoListener, loading, callback, targetBitmap));
            }
        }
    }

}
