/*
 * Freezes the export options into final fields copied from a chained Builder, converting the bit
 * rate from Mbps to bits per second along the way. Left at its defaults, the Builder gives a
 * 960-pixel longest side, 4 Mbps, 30 frames per second and a 0.5-second trailer fade, with every
 * other option false, 0 or null. getVideoOutputSize then turns a width-to-height ratio into an
 * output size bounded by that longest side.
 */
package com.dalrivio.api.manager;

/**
 * How the SDK screens export: where to, size, bit rate, trailer and watermark. Built by the host
 * with Builder and registered through SdkService.initConfiguration.
 */
public class ExportConfiguration {
    public final String saveDir;
    public final boolean saveToAlbum;
    /**
     * This field is private; artist and the two album paths are read through getters, and
     * setRelativePath sets all three together.
     */
    private final String artist;
    private final String relative_path;
    private final String relative_path_audio;
    public final int videoMaxWH;
    /** Bits per second. */
    public final int videoBitratebps;
    public final int videoFrameRate;
    public final String trailerPath;
    public final float trailerDuration;
    /**
     * The Builder has no setter for this, so every configuration carries the 0.5-second default.
     */
    public final float trailerFadeDuration;
    /** Longest output in seconds; 0 for no limit. */
    public final float videoDuration;
    public final float importVideoDuration;
    public final String watermarkPath;
    public final int watermarkGravity;
    public final int xAdj;
    public final int yAdj;
    public final int watermarkShowMode;
    public final boolean enableTextWatermark;
    public final String textWatermarkContent;
    public final int textWatermarkSize;
    public final int textWatermarkColor;
    public final int textWatermarkShadowColor;
    public final boolean useCustomExportGuide;

    private ExportConfiguration(Builder b) {
        saveDir = b.saveDir;
        saveToAlbum = b.saveToAlbum;
        artist = b.artist;
        relative_path = b.relativePath;
        relative_path_audio = b.relativePathAudio;
        videoMaxWH = b.videoMaxWH;
        // Mbps become bits per second: the default 4 gives 4,000,000 and 2.5 gives 2,500,000. The
        // cast drops any fraction, and a value beyond the int range clamps to Integer.MAX_VALUE.
        videoBitratebps = (int) (b.videoBitRate * 1000 * 1000);
        videoFrameRate = b.videoFrameRate;
        trailerPath = b.trailerPath;
        trailerDuration = b.trailerDuration;
        trailerFadeDuration = b.trailerFadeDuration;
        videoDuration = b.videoDuration;
        importVideoDuration = b.importVideoDuration;
        watermarkPath = b.watermarkPath;
        watermarkGravity = b.watermarkGravity;
        xAdj = b.xAdj;
        yAdj = b.yAdj;
        watermarkShowMode = b.watermarkShowMode;
        enableTextWatermark = b.enableTextWatermark;
        textWatermarkContent = b.textWatermarkContent;
        textWatermarkSize = b.textWatermarkSize;
        textWatermarkColor = b.textWatermarkColor;
        textWatermarkShadowColor = b.textWatermarkShadowColor;
        useCustomExportGuide = b.useCustomExportGuide;
    }

    /** The album's artist (the app name) for the media store entry. */
    public String getArtist() {
        return artist;
    }

    /** Album folder of exported videos and pictures on Android Q and later. */
    public String getRelative_path() {
        return relative_path;
    }

    /**
     * Fills size with the output size for the width / height ratio: the longer side is the
     * configured largest, the shorter one follows the ratio.
     */
    public void getVideoOutputSize(float ratio, com.alvaza.BaseVirtual.Size size) {
        // A ratio of 1 or more means landscape or square, so ratio 2 with the default 960 gives
        // 960 by 480.
        if (ratio >= 1) {
            // The cast truncates toward zero, so a side that works out to 539.9 becomes 539.
            size.set(videoMaxWH, (int) (videoMaxWH / ratio));
        } else {
            // Portrait case: ratio 0.75 gives 720 by 960, and a ratio of 0 would give a width of
            // 0.
            size.set((int) (videoMaxWH * ratio), videoMaxWH);
        }
    }

    /** Album folder of exported audio on Android Q and later. */
    public String getRelative_path_audio() {
        return relative_path_audio;
    }

    public static class Builder {
        private String saveDir;
        private boolean saveToAlbum;
        private String artist;
        private String relativePath;
        private String relativePathAudio;
        /**
         * The longest output side in pixels, which getVideoOutputSize uses for the longer side.
         */
        private int videoMaxWH = 960;
        /**
         * This is in megabits per second, unlike the bits-per-second field the constructor derives
         * from it.
         */
        private double videoBitRate = 4;
        private int videoFrameRate = 30;
        private String trailerPath;
        private float trailerDuration;
        private float trailerFadeDuration = 0.5f;
        private float videoDuration;
        private float importVideoDuration;
        private String watermarkPath;
        private int watermarkGravity;
        private int xAdj;
        private int yAdj;
        private int watermarkShowMode;
        private boolean enableTextWatermark;
        private String textWatermarkContent;
        private int textWatermarkSize;
        private int textWatermarkColor;
        private int textWatermarkShadowColor;
        private boolean useCustomExportGuide;

        public Builder setSavePath(String savePath) {
            saveDir = savePath;
            return this;
        }

        public Builder saveToAlbum(boolean saveToAlbum) {
            this.saveToAlbum = saveToAlbum;
            return this;
        }

        /**
         * Sets the artist and both album folders at once, so leaving one out means passing null
         * for it.
         */
        public Builder setRelativePath(String artist, String relativePath, String relativePathAudio) {
            this.artist = artist;
            this.relativePath = relativePath;
            this.relativePathAudio = relativePathAudio;
            return this;
        }

        /**
         * Stored as given; a value of 0 would make getVideoOutputSize produce 0 by 0.
         */
        public Builder setVideoMaxWH(int maxWH) {
            videoMaxWH = maxWH;
            return this;
        }

        /** In Mbps. */
        public Builder setVideoBitRate(double bitRate) {
            videoBitRate = bitRate;
            return this;
        }

        public Builder setVideoFrameRate(int frameRate) {
            videoFrameRate = frameRate;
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

        public Builder setVideoDuration(float duration) {
            videoDuration = duration;
            return this;
        }

        public Builder setImportVideoDuration(float duration) {
            importVideoDuration = duration;
            return this;
        }

        public Builder setWatermarkPath(String path) {
            watermarkPath = path;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            watermarkGravity = gravity;
            return this;
        }

        /**
         * Stores both offsets together; they stay 0 until this is called.
         */
        public Builder setAdj(int xAdj, int yAdj) {
            this.xAdj = xAdj;
            this.yAdj = yAdj;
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

        public Builder useCustomExportGuide(boolean use) {
            useCustomExportGuide = use;
            return this;
        }

        /**
         * Each call builds a new configuration from the current Builder values and repeats the
         * bit-rate conversion.
         */
        public ExportConfiguration get() {
            return new ExportConfiguration(this);
        }
    }
}
