/*
 * Holds the trim settings as public final fields that the trimming code reads. Builder collects
 * them: each setter stores one value and returns the builder so calls can be chained, and get()
 * copies every value into a new TrimConfiguration. Building does no range or consistency checks,
 * so the values reach the reader exactly as the host set them.
 */
package com.dalrivio.api.manager;

/**
 * How SdkEntry.trimVideo cuts: the shortest side and size of the result, the crop mode, what
 * the trim screen returns (mode 0 the trimmed file, 1 the times) and the allowed durations (s).
 */
public class TrimConfiguration {
    public final int videoMinSide;
    public final int videoMaxWH;
    public final double videoBitRate;
    public final boolean default1x1CropMode;
    public final boolean enable1x1;
    public final int trimReturnMode;
    public final int trimType;
    public final float trimDuration;
    public final float minDuration;
    public final float maxDuration;
    public final String savePath;

    private TrimConfiguration(Builder b) {
        videoMinSide = b.videoMinSide;
        videoMaxWH = b.videoMaxWH;
        videoBitRate = b.videoBitRate;
        default1x1CropMode = b.default1x1CropMode;
        enable1x1 = b.enable1x1;
        trimReturnMode = b.trimReturnMode;
        trimType = b.trimType;
        trimDuration = b.trimDuration;
        minDuration = b.minDuration;
        maxDuration = b.maxDuration;
        savePath = b.savePath;
    }

    public static class Builder {
        private int videoMinSide;
        /**
         * Defaults that apply when no setter is called: 960 here, 4 for the bit rate and 1x1
         * enabled; every other field keeps Java's default of 0, false or null.
         */
        private int videoMaxWH = 960;
        private double videoBitRate = 4;
        private boolean default1x1CropMode;
        private boolean enable1x1 = true;
        private int trimReturnMode;
        private int trimType;
        private float trimDuration;
        private float minDuration;
        private float maxDuration;
        private String savePath;

        public Builder setVideoMinSide(int value) {
            videoMinSide = value;
            return this;
        }

        public Builder setVideoMaxWH(int value) {
            videoMaxWH = value;
            return this;
        }

        public Builder setVideoBitRate(double value) {
            videoBitRate = value;
            return this;
        }

        public Builder setDefault1x1CropMode(boolean value) {
            default1x1CropMode = value;
            return this;
        }

        public Builder enable1x1(boolean value) {
            enable1x1 = value;
            return this;
        }

        public Builder setTrimReturnMode(int value) {
            trimReturnMode = value;
            return this;
        }

        public Builder setTrimType(int value) {
            trimType = value;
            return this;
        }

        /**
         * This one-argument form sets only trimDuration, while the two-argument overload below
         * sets minDuration and maxDuration, so neither form overwrites the other's values.
         */
        public Builder setTrimDuration(float value) {
            trimDuration = value;
            return this;
        }

        public Builder setSavePath(String value) {
            savePath = value;
            return this;
        }

        public Builder setTrimDuration(float min, float max) {
            minDuration = min;
            maxDuration = max;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current values, so changing and
         * reusing the builder afterwards leaves configurations already built unchanged.
         */
        public TrimConfiguration get() {
            return new TrimConfiguration(this);
        }
    }
}
