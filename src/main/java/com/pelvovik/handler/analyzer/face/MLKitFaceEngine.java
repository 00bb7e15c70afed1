/*
 * Runs ML Kit face detection on a bitmap and turns the first detected face's contours into two
 * arrays of points. Each x is divided by the bitmap's width and each y by its height, so a point
 * at the centre becomes (0.5, 0.5). init builds the detector and must run before detect, otherwise
 * detect reports "no_init". release closes the detector, and init calls release first. detect
 * hands the bitmap to the detector asynchronously; on success onFacesDetected calls
 * getContourPoints and getFacePoints and passes both arrays, plus the width-to-height ratio, to
 * the listener. Exceptions and empty results go to listener.onFail.
 */
package com.pelvovik.handler.analyzer.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.pelvovik.handler.analyzer.FaceEngine;
import com.pelvovik.listener.OnEngineFaceListener;

public class MLKitFaceEngine extends FaceEngine {
    /**
     * Null until init and again after release; detect checks it to choose between processing and
     * failing with "no_init".
     */
    private FaceDetector detector;

    /**
     * Called from the detector's success callback. Only the first face in the list is used, even
     * when several are found. asp is width divided by height: a 720x1280 bitmap gives 720 / 1280 =
     * 0.5625.
     */
    private void onFacesDetected(Bitmap bmp, final OnEngineFaceListener listener, java.util.List<Face> faces) {
        if (faces.size() > 0) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            float w = width * 1.0f;
            float h = height * 1.0f;

            Face face = faces.get(0);
            PointF[] contours = getContourPoints(face, w, h);
            // faces.get(0) is the same face as on the line above, so both arrays describe one
            // face.
            final PointF[] facePoints = getFacePoints(faces.get(0), w, h);
            float asp = w / h;

            listener.onSuccess(contours, facePoints, asp);
        } else {
            // An empty result is reported as a failure with a null message, unlike the "no_init"
            // and exception paths, which both send text.
            listener.onFail(null);
        }
    }

    /**
     * Forwards the exception's message, so the listener receives the detector's own error text
     * rather than a fixed code.
     */
    private static void onDetectFailed(final OnEngineFaceListener listener, Exception e) {
        listener.onFail(e.getMessage());
    }

    @Override
    public void detect(final Bitmap bmp, final OnEngineFaceListener listener) {
        if (detector != null) {
            // Rotation 0 tells ML Kit the bitmap is already upright, so frames must be turned
            // upright before they reach this method.
            InputImage inputImage = InputImage.fromBitmap(bmp, 0);
            detector
                    .process(inputImage)
                    .addOnSuccessListener(faces -> MLKitFaceEngine.this.onFacesDetected(bmp, listener, faces))
                    .addOnFailureListener(e -> onDetectFailed(listener,e));

        } else {
            listener.onFail("no_init");
        }
    }

    @Override
    public void init() {
        // Closing any previous detector first lets init be called again without leaving the old
        // client open.
        release();
        // Contour mode ALL is what makes getContour return data; with contours off, both point
        // readers would see null contours. Landmarks and classification are off because only
        // contours are read, and setMinFaceSize(0.2f) sets the smallest face size, relative to the
        // image, that is detected.
        FaceDetectorOptions realTimeOpts =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                        .setMinFaceSize(0.2f)
                        .build();

        detector = FaceDetection.getClient(realTimeOpts);
    }

    @Override
    public void release() {
        if (detector != null) {
            detector.close();
            // Clearing the field makes a second release a no-op and makes detect fail with
            // "no_init" until init runs again.
            detector = null;
        }
    }

    /**
     * 获取人脸特征点(坐标已按宽高归一化)
     *
     * @param face               当前人脸数据
     * @param afterWidthFactor   图片宽度
     * @param afterHeightFactor  图片高度
     */
    public PointF[] getFacePoints(Face face, float afterWidthFactor, float afterHeightFactor) {
        if (face == null) {
            return null;
        }

        // The array has 32 slots but only indexes 0 to 30 are filled below, so slot 31 is always
        // null.
        PointF[] temp = new PointF[32];
        FaceContour countour1 = face.getContour(FaceContour.FACE);
        FaceContour countour2 = face.getContour(FaceContour.NOSE_BOTTOM);
        FaceContour countour3 = face.getContour(FaceContour.LEFT_EYE);

        FaceContour countour4 = face.getContour(FaceContour.RIGHT_EYE);
        FaceContour countour5 = face.getContour(FaceContour.UPPER_LIP_TOP);
        FaceContour countour6 = face.getContour(FaceContour.UPPER_LIP_BOTTOM);
        FaceContour countour7 = face.getContour(FaceContour.LOWER_LIP_TOP);

        FaceContour countour8 = face.getContour(FaceContour.LOWER_LIP_BOTTOM);
        // If any of the eight contours is missing, the still-empty array of 32 nulls is returned
        // rather than null; only a null face yields null.
        if (countour1 == null || countour2 == null || countour3 == null || countour4 == null || countour5 == null || countour6 == null || countour7 == null || countour8 == null) {
            return temp;
        }
        java.util.List<PointF> points1 = countour1.getPoints();
        java.util.List<PointF> points2 = countour2.getPoints();
        java.util.List<PointF> points3 = countour3.getPoints();
        java.util.List<PointF> points4 = countour4.getPoints();
        java.util.List<PointF> points5 = countour5.getPoints();
        java.util.List<PointF> points6 = countour6.getPoints();
        java.util.List<PointF> points7 = countour7.getPoints();
        java.util.List<PointF> points8 = countour8.getPoints();

        {
            // Each block copies chosen indices from one contour into consecutive slots, dividing x
            // by width and y by height; for example, (360, 640) in a 720x1280 bitmap becomes (0.5,
            // 0.5). Every index assumes the contour list is at least that long, since List.get
            // throws otherwise.
            PointF temp0 = points1.get(29);
            temp[0] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points1.get(26);
            temp[1] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points1.get(25);
            temp[2] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
            PointF temp3 = points1.get(21);
            temp[3] = new PointF(temp3.x / afterWidthFactor, temp3.y / afterHeightFactor);
        }
        {
            PointF temp0 = points1.get(7);
            temp[4] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points1.get(10);
            temp[5] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points1.get(11);
            temp[6] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
            PointF temp3 = points1.get(15);
            temp[7] = new PointF(temp3.x / afterWidthFactor, temp3.y / afterHeightFactor);
        }
        {
            PointF temp0 = points2.get(0);
            temp[8] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points2.get(2);
            temp[9] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
        }
        {
            // The left eye is read at indices 8, 5, 2, 0, 13, 11, while the right eye in slots 16
            // to 21 is read at 0, 2, 5, 8, 11, 13, so the two eyes are not taken in the same index
            // order.
            PointF temp0 = points3.get(8);
            temp[10] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points3.get(5);
            temp[11] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points3.get(2);
            temp[12] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
            PointF temp3 = points3.get(0);
            temp[13] = new PointF(temp3.x / afterWidthFactor, temp3.y / afterHeightFactor);
            PointF temp4 = points3.get(13);
            temp[14] = new PointF(temp4.x / afterWidthFactor, temp4.y / afterHeightFactor);
            PointF temp5 = points3.get(11);
            temp[15] = new PointF(temp5.x / afterWidthFactor, temp5.y / afterHeightFactor);
        }
        {
            PointF temp0 = points4.get(0);
            temp[16] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points4.get(2);
            temp[17] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points4.get(5);
            temp[18] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
            PointF temp3 = points4.get(8);
            temp[19] = new PointF(temp3.x / afterWidthFactor, temp3.y / afterHeightFactor);
            PointF temp4 = points4.get(11);
            temp[20] = new PointF(temp4.x / afterWidthFactor, temp4.y / afterHeightFactor);
            PointF temp5 = points4.get(13);
            temp[21] = new PointF(temp5.x / afterWidthFactor, temp5.y / afterHeightFactor);
        }
        {
            PointF temp0 = points5.get(0);
            temp[22] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points5.get(4);
            temp[23] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points5.get(5);
            temp[24] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
            PointF temp3 = points5.get(10);
            temp[25] = new PointF(temp3.x / afterWidthFactor, temp3.y / afterHeightFactor);
        }
        {
            // The lower-lip-bottom contour fills slots 26 and 27. Slot 28 then returns to the face
            // outline before the two inner-lip contours fill slots 29 and 30.
            PointF temp0 = points8.get(3);
            temp[26] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points8.get(5);
            temp[27] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
        }
        {
            PointF temp0 = points1.get(18);
            temp[28] = new PointF(temp0.x / afterWidthFactor, temp0.y / afterHeightFactor);
            PointF temp1 = points6.get(4);
            temp[29] = new PointF(temp1.x / afterWidthFactor, temp1.y / afterHeightFactor);
            PointF temp2 = points7.get(4);
            temp[30] = new PointF(temp2.x / afterWidthFactor, temp2.y / afterHeightFactor);
        }
        return temp;
    }

    /**
     * 获取人脸轮廓关键点(坐标已按宽高归一化)
     *
     * @param face               当前人脸数据
     * @param afterWidthFactor   图片宽度
     * @param afterHeightFactor  图片高度
     */
    public PointF[] getContourPoints(Face face, float afterWidthFactor, float afterHeightFactor) {
        if (face == null) {
            return null;
        }

        // Twelve x/y pairs are packed flat as x0, y0, x1, y1 and so on, then turned into 12 points
        // at the end. Unlike getFacePoints, a missing contour only leaves its pairs at 0f, so
        // those points come out as (0, 0) instead of the whole result being empty.
        float[] temp = new float[24];

        FaceContour countour2 = face.getContour(FaceContour.FACE);
        if (countour2 != null) {
            java.util.List<PointF> points2 = countour2.getPoints();
            {
                // The face outline fills pairs 0 to 2 and 6 to 11. Pair 3 is left for the nose
                // bridge and pairs 4 and 5 for the eyes, which is why the temp index jumps from 5
                // to 12.
                PointF temp0 = points2.get(26);
                temp[0] = temp0.x / afterWidthFactor;
                temp[1] = temp0.y / afterHeightFactor;

                temp0 = points2.get(18);
                temp[2] = temp0.x / afterWidthFactor;
                temp[3] = temp0.y / afterHeightFactor;

                temp0 = points2.get(10);
                temp[4] = temp0.x / afterWidthFactor;
                temp[5] = temp0.y / afterHeightFactor;

                temp0 = points2.get(29);
                temp[12] = temp0.x / afterWidthFactor;
                temp[13] = temp0.y / afterHeightFactor;

                temp0 = points2.get(7);
                temp[14] = temp0.x / afterWidthFactor;
                temp[15] = temp0.y / afterHeightFactor;

                temp0 = points2.get(25);
                temp[16] = temp0.x / afterWidthFactor;
                temp[17] = temp0.y / afterHeightFactor;

                temp0 = points2.get(11);
                temp[18] = temp0.x / afterWidthFactor;
                temp[19] = temp0.y / afterHeightFactor;

                temp0 = points2.get(22);
                temp[20] = temp0.x / afterWidthFactor;
                temp[21] = temp0.y / afterHeightFactor;

                temp0 = points2.get(14);
                temp[22] = temp0.x / afterWidthFactor;
                temp[23] = temp0.y / afterHeightFactor;
            }
        }


        FaceContour countour6 = face.getContour(FaceContour.NOSE_BRIDGE);
        if (countour6 != null) {
            java.util.List<PointF> points = countour6.getPoints();
            // Only the second nose-bridge point is used, and it goes into pair 3.
            PointF temp0 = points.get(1);
            temp[6] = temp0.x / afterWidthFactor;
            temp[7] = temp0.y / afterHeightFactor;
        }

        FaceContour countour1 = face.getContour(FaceContour.LEFT_EYE);
        if (countour1 != null) {
            java.util.List<PointF> points = countour1.getPoints();
            PointF temp01 = points.get(4);
            PointF temp02 = points.get(12);
            // Each eye point is the midpoint of contour points 4 and 12, averaged in pixels before
            // normalising; for example, x values 100 and 140 in a 720-wide bitmap give 120 / 720,
            // about 0.167.
            temp[8] = (temp01.x + temp02.x) / 2f / afterWidthFactor;
            temp[9] = (temp01.y + temp02.y) / 2f / afterHeightFactor;
        }
        FaceContour countour11 = face.getContour(FaceContour.RIGHT_EYE);
        if (countour11 != null) {
            java.util.List<PointF> points = countour11.getPoints();
            PointF temp01 = points.get(4);
            PointF temp02 = points.get(12);
            temp[10] = (temp01.x + temp02.x) / 2f / afterWidthFactor;
            temp[11] = (temp01.y + temp02.y) / 2f / afterHeightFactor;
        }

        PointF[] trans = new PointF[12];

        // i steps by 2 over 24 floats, so ind runs from 0 to 11 and exactly fills the 12-point
        // array; pair k sits at temp[2k] and temp[2k+1].
        for (int i = 0, ind = 0; i < temp.length; i += 2) {
            trans[ind++] = new PointF(temp[i], temp[i + 1]);
        }
        return trans;
    }

}
