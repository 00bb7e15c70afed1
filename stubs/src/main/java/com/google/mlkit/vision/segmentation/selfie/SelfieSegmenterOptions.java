/*
 * Stand-in for ML Kit selfie segmentation's SelfieSegmenterOptions (segmentation-selfie, not served).
 */
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int mDetectorMode;
    private final boolean mRawSizeMask;

    private SelfieSegmenterOptions(int detectorMode, boolean rawSizeMask) {
        mDetectorMode = detectorMode;
        mRawSizeMask = rawSizeMask;
    }

    public boolean isRawSizeMaskEnabled() {
        return mRawSizeMask;
    }

    public static class Builder {
        private int mDetectorMode = STREAM_MODE;
        private boolean mRawSizeMask;

        public Builder setDetectorMode(int detectorMode) {
            mDetectorMode = detectorMode;
            return this;
        }

        public Builder enableRawSizeMask() {
            mRawSizeMask = true;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(mDetectorMode, mRawSizeMask);
        }
    }
}
