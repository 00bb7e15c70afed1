package com.dalrivio.publik.analyzer.listener;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Live face detection on the camera preview: the key points of each face found, or a failure.
 */
public interface FaceListener {

    void onFailed();

    void onPointF(ArrayList<PointF[]> list);
}
