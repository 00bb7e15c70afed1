/*
 * Renders one frame of a caller-built VirtualVideo into a bitmap whose long side is 1280 px, and
 * saves it as a temporary JPEG.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;

/**
 * 封面图: 按给定的方式装好一个视频，取其某一时刻的画面存成图片
 */
public class CoverUtils {
    /**
     * 封面长边的像素
     */
    private static final int COVER_SIZE = 1280;

    /**
     * 往视频里装入场景、字幕等
     */
    public interface VideoBuilder {
        void build(VirtualVideo video);
    }

    /**
     * @param aspectRatio 宽 / 高
     * @param position    取画面的时刻 (秒)
     * @return 封面图片的路径，取不到画面为 null
     */
    public static String createCoverPath(Context context, float aspectRatio, float position, VideoBuilder builder) {
        // The long side is 1280 and the other side follows the ratio, at least 1 px: 16:9 gives
        // 1280 x 720, and 0.75 gives 960 x 1280.
        int width = aspectRatio >= 1 ? COVER_SIZE : Math.max(1, Math.round(COVER_SIZE * aspectRatio));
        int height = aspectRatio >= 1 ? Math.max(1, Math.round(COVER_SIZE / aspectRatio)) : COVER_SIZE;
        VirtualVideo video = new VirtualVideo();
        builder.build(video);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        boolean result = video.getSnapshot(context, position, bitmap, true);
        video.release();
        String path = PathUtils.getTempFilePath("cover", ".jpg");
        // When the snapshot has failed, saving is skipped and null is returned; the bitmap is
        // recycled either way.
        result = result && BitmapUtils.saveBitmapToFile(bitmap, path);
        bitmap.recycle();
        return result ? path : null;
    }
}
