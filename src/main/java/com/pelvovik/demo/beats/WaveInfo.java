/*
 * Holds one waveform point: two peak values that can be rescaled in place.
 */
package com.pelvovik.demo.beats;

/**
 * 波形的一个点: 左、右声道的峰值，normalize 后为 0-1
 */
public class WaveInfo {
    private float positive;
    private float negative;

    public WaveInfo(float positive, float negative) {
        this.positive = positive;
        this.negative = negative;
    }

    /**
     * 按最大峰值缩放 (max 为 0 时不变)
     */
    public void normalize(float max) {
        // Example: positive 0.4 and negative 0.2 with max 0.8 become 0.5 and 0.25. A max of 0 or
        // below leaves both values as they are.
        if (max > 0) {
            positive /= max;
            negative /= max;
        }
    }

    public float getPositive() {
        return positive;
    }

    public float getNegative() {
        return negative;
    }
}
