/*
 * Holds export settings that the host fixes up front: a Builder gathers them through chained
 * setters, and get() copies them into a new instance. Unset Builder values fall back to 4 Mbps and
 * 30 fps, and to 0, false or null for the rest. Field initialisers, not the Builder, fix the 720
 * short side, the trailer fade and the watermark rectangles. isWatermark and getVideoBitRateBps
 * derive their results from the stored fields.
 */
package com.pelvovik.manager;

import android.graphics.RectF;
import android.text.TextUtils;

/**
 * 导出配置: 保存位置、码率、帧率、时长、片尾和水印。宿主用 Builder 创建。
 */
public class ExportConfiguration {

    public final String saveDir;
    public final boolean saveToAlbum;
    /**
     * artist and relativePath are private and read through their getters; both come from a single
     * setRelativePath call.
     */
    private final String artist;
    private final String relativePath;
    private final double videoBitRate;
    private final int videoFrameRate;
    private final int videoMinSide = 720;
    public final boolean useExportVideoSizeDialog;
    private final boolean useCustomExportGuide;
    /**
     * 导出时长上限 (秒)，0 不限
     */
    public final float exportVideoDuration;
    public final float importVideoDuration;
    public final String trailerPath;
    public final float trailerDuration;
    public final float trailerFadeDuration = 0;
    /**
     * 图片水印和水印区域: 宿主没有设置
     */
    public String watermarkPath;
    /**
     * 水印按 gravity + 偏移放置，否则按 watermarkShowRectF
     */
    public final boolean isGravityMode;
    /**
     * Gravity and the xAdj and yAdj offsets are copied as given. isGravityMode becomes true only
     * through setWatermarkGravity, even when the gravity passed is 0.
     */
    public final int mWatermarkGravity;
    public final int xAdj;
    public final int yAdj;
    public final RectF watermarkShowRectF = null;
    public final RectF watermarkLandLayoutRectF = null;
    public final RectF watermarkPortLayoutRectF = null;
    /**
     * The text watermark fields are copied unchanged. enableTextWatermark alone decides whether
     * isWatermark counts the text watermark, whatever the content.
     */
    public final int watermarkShowMode;
    public final boolean enableTextWatermark;
    public final String textWatermarkContent;
    public final int textWatermarkSize;
    public final int textWatermarkColor;
    public final int textWatermarkShadowColor;

    /**
     * Builder field names differ in two places: videoDuration fills exportVideoDuration, and
     * gravityMode fills isGravityMode.
     */
    private ExportConfiguration(Builder b) {
        saveDir = b.saveDir;
        saveToAlbum = b.saveToAlbum;
        artist = b.artist;
        relativePath = b.relativePath;
        videoBitRate = b.videoBitRate;
        videoFrameRate = b.videoFrameRate;
        useExportVideoSizeDialog = b.useExportVideoSizeDialog;
        useCustomExportGuide = b.useCustomExportGuide;
        exportVideoDuration = b.videoDuration;
        importVideoDuration = b.importVideoDuration;
        trailerPath = b.trailerPath;
        trailerDuration = b.trailerDuration;
        isGravityMode = b.gravityMode;
        mWatermarkGravity = b.watermarkGravity;
        xAdj = b.xAdj;
        yAdj = b.yAdj;
        watermarkShowMode = b.watermarkShowMode;
        enableTextWatermark = b.enableTextWatermark;
        textWatermarkContent = b.textWatermarkContent;
        textWatermarkSize = b.textWatermarkSize;
        textWatermarkColor = b.textWatermarkColor;
        textWatermarkShadowColor = b.textWatermarkShadowColor;
    }

    /**
     * 相册中的作者 (Android Q 起写入 MediaStore)
     */
    public String getArtist() {
        return artist;
    }

    /**
     * 相册中的目录 (Android Q 起)
     */
    public String getRelativePath() {
        return relativePath;
    }

    public int getVideoBitRateBps() {
        // Multiplies Mbps by 1,000,000 and truncates to int, so the default 4 gives 4,000,000 and
        // 2.5 gives 2,500,000. A result beyond int range is clamped to Integer.MAX_VALUE by the
        // narrowing cast.
        return (int) (videoBitRate * 1000 * 1000);
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    /**
     * 导出视频的短边
     */
    public int getVideoMinSide() {
        return videoMinSide;
    }

    /**
     * 导出前由宿主决定 (IExportCallBack)
     */
    public boolean isUseCustomExportGuide() {
        return useCustomExportGuide;
    }

    /**
     * 是否有水印 (文字或图片)
     */
    public boolean isWatermark() {
        // Neither the constructor nor the Builder assigns watermarkPath, so the image half of this
        // check holds only if the field is set on the instance afterwards.
        return enableTextWatermark || !TextUtils.isEmpty(watermarkPath);
    }

    public static class Builder {
        private String saveDir;
        private boolean saveToAlbum;
        private String artist;
        private String relativePath;
        /**
         * These defaults apply when the host never calls the matching setter.
         */
        private double videoBitRate = 4;
        private int videoFrameRate = 30;
        private boolean useExportVideoSizeDialog;
        private boolean useCustomExportGuide;
        private float videoDuration;
        private float importVideoDuration;
        private String trailerPath;
        private float trailerDuration;
        private boolean gravityMode;
        private int watermarkGravity;
        private int xAdj;
        private int yAdj;
        private int watermarkShowMode;
        private boolean enableTextWatermark;
        private String textWatermarkContent;
        private int textWatermarkSize;
        private int textWatermarkColor;
        private int textWatermarkShadowColor;

        public Builder setSavePath(String path) {
            saveDir = path;
            return this;
        }

        public Builder saveToAlbum(boolean save) {
            saveToAlbum = save;
            return this;
        }

        /**
         * Both album values are replaced together in one call.
         */
        public Builder setRelativePath(String artist, String relativePath) {
            this.artist = artist;
            this.relativePath = relativePath;
            return this;
        }

        /**
         * @param bitRate Mbps
         */
        public Builder setVideoBitRate(double bitRate) {
            videoBitRate = bitRate;
            return this;
        }

        public Builder setVideoFrameRate(int frameRate) {
            videoFrameRate = frameRate;
            return this;
        }

        public Builder useExportVideoSizeDialog(boolean use) {
            useExportVideoSizeDialog = use;
            return this;
        }

        public Builder useCustomExportGuide(boolean use) {
            useCustomExportGuide = use;
            return this;
        }

        public Builder setVideoDuration(float duration) {
            videoDuration = duration;
            return this;
        }

        public Builder setImportVideoDuration(float duration) {
            importVideoDuration = duration;
            return this;
        }

        public Builder setTrailerPath(String path) {
            trailerPath = path;
            return this;
        }

        public Builder setTrailerDuration(float duration) {
            trailerDuration = duration;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            watermarkGravity = gravity;
            // This is the only call that switches on gravity placement, and nothing on the Builder
            // switches it back off.
            gravityMode = true;
            return this;
        }

        public Builder setAdj(int x, int y) {
            xAdj = x;
            yAdj = y;
            return this;
        }

        public Builder setWatermarkShowMode(int mode) {
            watermarkShowMode = mode;
            return this;
        }

        public Builder enableTextWatermark(boolean enable) {
            enableTextWatermark = enable;
            return this;
        }

        public Builder setTextWatermarkContent(String content) {
            textWatermarkContent = content;
            return this;
        }

        public Builder setTextWatermarkSize(int size) {
            textWatermarkSize = size;
            return this;
        }

        public Builder setTextWatermarkColor(int color) {
            textWatermarkColor = color;
            return this;
        }

        public Builder setTextWatermarkShadowColor(int color) {
            textWatermarkShadowColor = color;
            return this;
        }

        public ExportConfiguration get() {
            // Each call returns a new instance from the Builder's current values, so the Builder
            // can be changed and reused.
            return new ExportConfiguration(this);
        }
    }
}
