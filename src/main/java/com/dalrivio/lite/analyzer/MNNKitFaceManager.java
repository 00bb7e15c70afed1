/*
 * Wraps a face detector that is built asynchronously and shared through getInstance.
 * createFaceAnalyzer starts a build and stamps it with a generation number; the callback installs
 * the new detector only if no newer build or release has happened since. inference runs on
 * whichever detector is installed and returns null until one arrives. getPointFList turns one
 * report's flat key-point array into 106 points scaled by the given width and height.
 */
package com.dalrivio.lite.analyzer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.alibaba.android.mnnkit.monitor.MNNMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MNNKitFaceManager {
    private static final String TAG = "MNNKitFaceManager";

    private static volatile MNNKitFaceManager sInstance;

    public static MNNKitFaceManager getInstance() {
        if (sInstance == null) {
            sInstance = new MNNKitFaceManager();
        }
        return sInstance;
    }

    private FaceDetector mFaceDetector;

    private int mCreateGeneration;

    private MNNKitFaceManager() {
    }

    /**
     * Keeps only entries whose value is true and maps the five known action keys to Chinese
     * labels, dropping any other key. It joins the labels with "、" in the map's iteration order,
     * so {EyeBlink=true, MouthAh=true} gives two labels joined once.
     */
    private String faceActionDesc(Map<String, Boolean> faceActionMap) {
        if (faceActionMap.size() == 0) {
            return "";
        }

        List<String> faceActionNameList = new ArrayList<>();

        for (Map.Entry<String, Boolean> entry : faceActionMap.entrySet()) {
            if (!entry.getValue()) {
                continue;
            }

            if (entry.getKey().equals("HeadYaw")) {
                faceActionNameList.add("摇头");
            }
            if (entry.getKey().equals("BrowJump")) {
                faceActionNameList.add("眉毛挑动");
            }
            if (entry.getKey().equals("EyeBlink")) {
                faceActionNameList.add("眨眼");
            }
            if (entry.getKey().equals("MouthAh")) {
                faceActionNameList.add("嘴巴大张");
            }
            if (entry.getKey().equals("HeadPitch")) {
                faceActionNameList.add("点头");
            }
        }

        String desc = "";

        for (int i = 0; i < faceActionNameList.size(); i++) {
            String faceAction = faceActionNameList.get(i);

            if (i > 0) {
                desc = desc + "、" + faceAction;
            } else {
                desc = faceAction;
            }
        }

        return desc;
    }

    public MNNKitFaceManager createFaceAnalyzer(Context context) {
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;

        final int generation;
        synchronized (this) {
            // Read by the callback below to tell whether this build is still the latest request.
            generation = ++mCreateGeneration;
        }

        FaceDetector.createInstanceAsync(context, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onSucceeded(FaceDetector faceDetector) {
                synchronized (MNNKitFaceManager.this) {
                    // A later create or release changed the generation, so this detector is stale
                    // and is released instead of installed.
                    if (generation != mCreateGeneration) {
                        faceDetector.release();
                        return;
                    }
                    // Releases the detector being replaced before it goes out of reach.
                    if (mFaceDetector != null) {
                        mFaceDetector.release();
                    }
                    mFaceDetector = faceDetector;
                }
            }

            @Override
            public void onFailed(int i, Error error) {
            }
        });

        MNNMonitor.setMonitorEnable(false);

        return this;
    }

    public PointF[] getPointFList(FaceDetectionReport faceDetectionReport, final float width, final float height) {
        // Holds 106 points read from 212 interleaved x,y floats. If the report is null or too
        // short, every slot stays null. For example, keyPoints[10]=320 with width 640 gives point
        // 5 an x of 0.5. A zero width or height makes the float division yield infinity or NaN.
        PointF[] pointFList = new PointF[106];

        if (faceDetectionReport != null && faceDetectionReport.keyPoints != null && faceDetectionReport.keyPoints.length >= 212) {
            for (int i = 0; i < 106; i++) {
                pointFList[i] =
                        new PointF(
                                faceDetectionReport.keyPoints[i * 2] / width,
                                faceDetectionReport.keyPoints[i * 2 + 1] / height);
            }
        }

        return pointFList;
    }

    /**
     * 进行人脸检测
     *
     * @param bitmap 待检测的数据源
     */
    public FaceDetectionReport[] inference(Bitmap bitmap) {
        FaceDetectionReport[] reports;

        if (mFaceDetector != null) {
            reports = mFaceDetector.inference(bitmap, 0, 0, 0, MNNFlipType.FLIP_NONE);

            if (reports != null) {
                int length = reports.length;
            }
        } else {
            // No detector yet, because the async build has not succeeded or release has cleared
            // it.
            reports = null;
        }

        return reports;
    }

    public void release() {
        synchronized (this) {
            // Bumping the generation makes any build still in flight discard its detector when it
            // arrives.
            mCreateGeneration++;
            if (mFaceDetector != null) {
                mFaceDetector.release();
                mFaceDetector = null;
            }
        }
    }
}
