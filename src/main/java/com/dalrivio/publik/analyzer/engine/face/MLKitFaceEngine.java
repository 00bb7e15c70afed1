/*
 * Runs ML Kit face detection on a bitmap at a given rotation. create() must be called first;
 * before that, asyncProcess reports "no_init". On success, only the first face is reported: twelve
 * key points built from contour points and the whole face outline, both divided by the bitmap's
 * width and height, along with the angle. No face gives onFail(null), and a detection error gives
 * onFail with the exception's message. Results arrive through the ML Kit task listeners, after
 * asyncProcess has returned.
 */
package com.dalrivio.publik.analyzer.engine.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.dalrivio.publik.analyzer.engine.FaceEngine;
import com.dalrivio.publik.analyzer.listener.OnEngineFaceListener;

import java.util.List;

/**
 * ML Kit face detection. The first face is reported by its twelve key points (0-2 and 6-11 on
 * the outline, 3 the nose bridge, 4 the left eye, 5 the right eye) and its outline, all
 * normalised to the frame's size; with no face, a failure.
 */
public class MLKitFaceEngine extends FaceEngine {
    /**
     * Each entry is an index into the FACE contour's point list for that key-point slot. The -1
     * slots (3, 4, 5) stay empty in the loop and are filled afterwards from the nose bridge and
     * the eyes.
     */
    private static final int[] OUTLINE = {26, 18, 10, -1, -1, -1, 29, 7, 25, 11, 22, 14};
    /**
     * Null until create() runs.
     */
    private FaceDetector mDetector;

    @Override
    public void asyncProcess(Bitmap bitmap, int angle, OnEngineFaceListener listener) {
        if (mDetector == null) {
            listener.onFail("no_init");
            return;
        }
        // The size is read before the asynchronous call, so the callback divides by the size of
        // the bitmap that was submitted.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        mDetector.process(InputImage.fromBitmap(bitmap, angle))
                .addOnSuccessListener(faces -> {
                    if (faces.isEmpty()) {
                        // A null description marks "no face found", apart from real errors, which
                        // carry a message.
                        listener.onFail(null);
                    } else {
                        // Only the first face is used; any others are ignored.
                        Face face = faces.get(0);
                        listener.onSuccess(getKeyPoints(face, w, h), getOutline(face, w, h), angle);
                    }
                })
                .addOnFailureListener(e -> listener.onFail(e.getMessage()));
    }

    @Override
    public void create() {
        // Contours are what the key points come from.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setMinFaceSize(0.2f)
                .build();
        mDetector = FaceDetection.getClient(options);
    }

    private static PointF[] getKeyPoints(Face face, float w, float h) {
        PointF[] points = new PointF[OUTLINE.length];
        FaceContour outline = face.getContour(FaceContour.FACE);
        for (int i = 0; i < OUTLINE.length; i++) {
            // When the FACE contour is missing, every slot gets a (0,0) point. Otherwise, for
            // example, slot 0 is outline point 26 scaled to the frame.
            points[i] = OUTLINE[i] >= 0 && outline != null ? scale(outline.getPoints().get(OUTLINE[i]), w, h) : new PointF();
        }
        FaceContour nose = face.getContour(FaceContour.NOSE_BRIDGE);
        if (nose != null) {
            // Without a nose-bridge contour, slot 3 stays (0,0) from the loop.
            points[3] = scale(nose.getPoints().get(1), w, h);
        }
        // Slots 4 and 5 are always replaced here, by (0,0) when that eye's contour is missing.
        points[4] = eyeCenter(face.getContour(FaceContour.LEFT_EYE), w, h);
        points[5] = eyeCenter(face.getContour(FaceContour.RIGHT_EYE), w, h);
        return points;
    }

    private static PointF[] getOutline(Face face, float w, float h) {
        FaceContour outline = face.getContour(FaceContour.FACE);
        if (outline == null) {
            // When there is no outline, the listener receives null as the outline array.
            return null;
        }
        List<PointF> list = outline.getPoints();
        PointF[] points = new PointF[list.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = scale(list.get(i), w, h);
        }
        return points;
    }

    /**
     * The middle of eye contour points 4 and 12.
     */
    private static PointF eyeCenter(FaceContour eye, float w, float h) {
        if (eye == null) {
            return new PointF();
        }
        PointF a = eye.getPoints().get(4);
        PointF b = eye.getPoints().get(12);
        // For example, a=(100,200) and b=(140,220) in a 400x800 frame give (120/400, 210/800) =
        // (0.3, 0.2625).
        return new PointF((a.x + b.x) / 2f / w, (a.y + b.y) / 2f / h);
    }

    private static PointF scale(PointF p, float w, float h) {
        // For example, (200,400) in a 400x800 frame becomes (0.5,0.5).
        return new PointF(p.x / w, p.y / h);
    }
}
