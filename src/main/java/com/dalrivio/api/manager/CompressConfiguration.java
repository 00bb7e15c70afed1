/*
 * Freezes the compression options into public final fields copied from a chained Builder. Every
 * option defaults to false, 0 or null except frameRate, which starts at 30, and bitRate is stored
 * as given, without conversion.
 */
package com.dalrivio.api.manager;

import android.graphics.RectF;

/**
 * How SdkEntry.onCompressVideo re-encodes a video: bit rate (Mbps), output size, frame rate,
 * hardware encoding, watermark and where the result goes.
 */
public class CompressConfiguration {
    public final boolean enableHWCode;
    public final double bitRate;
    public final boolean enableWatermark;
    /**
     * This is the same RectF the Builder received, so changing that object after get() changes
     * this configuration too.
     */
    public final RectF watermarkPosition;
    /**
     * Width and height are set together through setVideoSize and stay 0 until it is called.
     */
    public final int videoWidth;
    public final int videoHeight;
    public final int frameRate;
    public final String savePath;

    private CompressConfiguration(Builder b) {
        enableHWCode = b.enableHWCode;
        bitRate = b.bitRate;
        enableWatermark = b.enableWatermark;
        watermarkPosition = b.watermarkPosition;
        videoWidth = b.videoWidth;
        videoHeight = b.videoHeight;
        frameRate = b.frameRate;
        savePath = b.savePath;
    }

    public static class Builder {
        private boolean enableHWCode;
        private double bitRate;
        private boolean enableWatermark;
        private RectF watermarkPosition;
        private int videoWidth;
        private int videoHeight;
        private int frameRate = 30;
        private String savePath;

        public Builder enableHWCode(boolean value) {
            enableHWCode = value;
            return this;
        }

        public Builder setBitRate(double value) {
            bitRate = value;
            return this;
        }

        public Builder enableWatermark(boolean value) {
            enableWatermark = value;
            return this;
        }

        public Builder setWatermarkPosition(RectF value) {
            watermarkPosition = value;
            return this;
        }

        public Builder setFrameRate(int value) {
            frameRate = value;
            return this;
        }

        public Builder setSavePath(String value) {
            savePath = value;
            return this;
        }

        /**
         * Width and height are assigned only here, so both sides always come from the same call.
         */
        public Builder setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            return this;
        }

        /**
         * Each call returns a new snapshot of the current Builder values.
         */
        public CompressConfiguration get() {
            return new CompressConfiguration(this);
        }
    }
}
