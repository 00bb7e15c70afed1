package com.dalrivio.publik.utils;

/**
 * Shared editing values: the timeline's scale and the export bit rates.
 */
public class EditValueUtils {
    /**
     * Seconds one timeline frame stands for; zooming changes it.
     */
    public static float ITEM_TIME = 1f;
    /**
     * Width of one timeline frame, in pixels.
     */
    public static final int THUMB_WIDTH = 120;
    /**
     * Export bit rate in Mbps by size (480P, 720P, 1080P, 2K/4K) and frame rate (24, 25, 30, 50, 60).
     */
    public static final float[][] BIT_RATE = {
            {2f, 2f, 2.5f, 4f, 5f},
            {4f, 4f, 5f, 7.5f, 9f},
            {8f, 8f, 10f, 15f, 18f},
            {35f, 35f, 40f, 60f, 70f},
    };

    public static void setItemTime(float seconds) {
        ITEM_TIME = seconds;
    }
}
