/*
 * Owns the frame analyser that the recorder calls for each preview frame, and keeps its switches
 * (face points, hand detection, segmentation) in fields so reInit can rebuild the analyser with
 * the same settings. Face points pass through a wrapper that also feeds the first face to the
 * shared face adjustment, so big eyes and face lift follow that face. Hand results and face points
 * reach whatever listeners are set at that moment. The constructor builds the analyser at once, so
 * the other methods can use mFrameListener; onResume and onPause switch the orientation listener,
 * and release unhooks the analyser before freeing it.
 */
package com.dalrivio.publik.recorder;

import android.content.Context;
import android.graphics.PointF;

import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.publik.analyzer.listener.ExtraPreviewFrameListener;
import com.dalrivio.publik.analyzer.listener.FaceListener;
import com.dalrivio.publik.analyzer.listener.HandListener;

import java.util.ArrayList;

/**
 * What the camera screen analyses on its frames: the face's key points and the hand's gesture
 * (for particles that follow them), portrait segmentation (for AE templates that cut the
 * background away), and the face shape (big eyes, face lift) that follows the face found.
 */
public class BeautyModel {
    private final Context mContext;
    private final MyOrientationEventListener mOrientationListener;
    private ExtraPreviewFrameListener mFrameListener;
    private FaceListener mFaceListener;
    private HandListener mHandListener;
    private boolean mFace;
    private boolean mHand;
    private boolean mSegmentation;
    /**
     * Shared by the face callback, which updates its points, and by setBigEyes and setFaceLift,
     * which update its strengths and hand it to the recorder.
     */
    private final VisualFilterConfig.FaceAdjustment mFaceAdjustment = new VisualFilterConfig.FaceAdjustment();

    public BeautyModel(Context context, boolean segmentation) {
        mContext = context;
        mSegmentation = segmentation;
        mOrientationListener = new MyOrientationEventListener(context);
        reInit();
    }

    /**
     * Starts the frame analysis anew, with the settings it had.
     */
    public void reInit() {
        // The previous analyser is freed before the new one takes its place in the recorder.
        if (mFrameListener != null) {
            mFrameListener.release();
        }
        mFrameListener = new ExtraPreviewFrameListener(mContext, 0, mOrientationListener, new FaceListener() {
            @Override
            public void onFailed() {
                if (mFaceListener != null) {
                    mFaceListener.onFailed();
                }
            }

            @Override
            public void onPointF(ArrayList<PointF[]> list) {
                // Only the first face found shapes the adjustment; an empty list leaves the last
                // points in place.
                if (!list.isEmpty()) {
                    mFaceAdjustment.setFacePoints(list.get(0));
                }
                if (mFaceListener != null) {
                    mFaceListener.onPointF(list);
                }
            }
        }, mSegmentation);
        // Reapplies the switches stored by enableFacePoint and enableHand, which a fresh analyser
        // would otherwise lack.
        mFrameListener.setFace(mFace);
        mFrameListener.setEnableHandDetection(mHand);
        // mHandListener is read on each result, so a listener set after reInit is still told.
        mFrameListener.setHandListener(report -> {
            if (mHandListener != null) {
                mHandListener.onResult(report);
            }
        });
        RecorderCore.setExtraDrawListener(mFrameListener);
    }

    public void setFaceListener(FaceListener listener) {
        mFaceListener = listener;
    }

    public void setHandListener(HandListener listener) {
        mHandListener = listener;
    }

    public void enableFacePoint(boolean enable) {
        mFace = enable;
        mFrameListener.setFace(enable);
    }

    public void enableHand(boolean enable) {
        mHand = enable;
        mFrameListener.setEnableHandDetection(enable);
    }

    public void startSegmentation() {
        mSegmentation = true;
        mFrameListener.setSegmentation(true);
    }

    public void stopSegmentation() {
        mSegmentation = false;
        mFrameListener.setSegmentation(false);
    }

    public ExtraDrawMaskFilterConfig getConfig() {
        return mFrameListener.getConfig();
    }

    /**
     * Each change re-enables the whole adjustment, so both strengths and the last face points
     * reach the recorder together.
     */
    public void setBigEyes(float value) {
        mFaceAdjustment.setBigEyes(value);
        RecorderCore.enableFaceAdjustment(mFaceAdjustment);
    }

    public void setFaceLift(float value) {
        mFaceAdjustment.setFaceLift(value);
        RecorderCore.enableFaceAdjustment(mFaceAdjustment);
    }

    public void onResume() {
        mOrientationListener.enable();
    }

    public void onPause() {
        mOrientationListener.disable();
    }

    /**
     * The recorder is unhooked before the analyser is released, so it no longer calls into it.
     */
    public void release() {
        mOrientationListener.disable();
        RecorderCore.setExtraDrawListener(null);
        mFrameListener.release();
    }
}
