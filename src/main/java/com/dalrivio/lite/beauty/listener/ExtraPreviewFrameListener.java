package com.dalrivio.lite.beauty.listener;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.dalrivio.lite.analyzer.MNNKitFaceManager;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;

import java.util.ArrayList;

/**
 * Finds the faces of a picture for the beauty screen: after setTime(-1) the next frame drawn is
 * searched (MNNKit face detection), the faces found (their key points and box, as fractions of
 * the frame) replace the list and the face listener is told.
 */
public class ExtraPreviewFrameListener implements ExtraDrawFrameListener {

    public interface OnFaceListener {
        void onFace();
    }

    private final ArrayList<BeautyFaceInfo> mFaceList = new ArrayList<>();
    private OnFaceListener mFaceListener;
    /**
     * The frame time to search; -1 for the next frame drawn, and it is cleared once searched.
     */
    private long mTime = Long.MIN_VALUE;

    public void setFaceListener(OnFaceListener listener) {
        mFaceListener = listener;
    }

    public ArrayList<BeautyFaceInfo> getFaceList() {
        return mFaceList;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public long onDrawFrame(ExtraDrawFrame frame, long pts, Object extra) {
        if (frame == null || (mTime != -1 && mTime != pts)) {
            return 0;
        }
        mTime = Long.MIN_VALUE;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, frame.width), Math.max(1, frame.height), Bitmap.Config.ARGB_8888);
        frame.asBitmap(bitmap);
        FaceDetectionReport[] reports = MNNKitFaceManager.getInstance().inference(bitmap);
        mFaceList.clear();
        for (int i = 0; reports != null && i < reports.length; i++) {
            PointF[] points = MNNKitFaceManager.getInstance().getPointFList(reports[i], bitmap.getWidth(), bitmap.getHeight());
            mFaceList.add(new BeautyFaceInfo(i, 1f, box(points), points));
        }
        bitmap.recycle();
        if (mFaceListener != null) {
            mFaceListener.onFace();
        }
        return 0;
    }

    private static RectF box(PointF[] points) {
        RectF rect = null;
        for (PointF point : points) {
            if (point == null) {
                continue;
            }
            if (rect == null) {
                rect = new RectF(point.x, point.y, point.x, point.y);
            } else {
                rect.union(point.x, point.y);
            }
        }
        return rect == null ? new RectF() : rect;
    }
}
