package com.dalrivio.publik.analyzer.listener;

import com.alibaba.android.mnnkit.entity.HandGestureDetectionReport;

/**
 * Live hand detection on the camera preview: the hand found in a frame.
 */
public interface HandListener {

    void onResult(HandGestureDetectionReport report);
}
