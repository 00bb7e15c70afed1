/*
 * Edits a four-cornered mask. Its corners live in the keyframe as points normalized to normalRect,
 * and normalRect is itself a fraction of viewRect. init seeds a centered square. drawRotateHandle
 * converts each corner to pixels, caches a box per corner in handles and draws the corner-radius
 * and rotate thumbs, and updateTouchZone later hit-tests those cached boxes. onTouchEvent
 * snapshots keyframe into startKeyframe when a gesture begins. Each move then rebuilds keyframe
 * from that snapshot by dragging one corner, translating all corners, changing the corner radius,
 * or rotating and scaling through applyRotationScale.
 */
package com.pelvovik.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class QuadrilateralRender extends MaskRender {
    /**
     * One box per corner, in the same order as the keyframe points; filled by drawRotateHandle and
     * read by updateTouchZone, so hit tests use the positions from the last draw.
     */
    protected final ArrayList<RectF> handles = new ArrayList<>();
    private final Matrix matrix2 = new Matrix();
    private final RectF tempRect = new RectF();
    /**
     * Extra pixels of thumb offset as the corner radius drops from 1 to 0; see the margin in
     * drawRotateHandle.
     */
    private final int cornerScale = 30;

    public QuadrilateralRender(Context context) {
        super(context);
        handles.add(new RectF());
        handles.add(new RectF());
        handles.add(new RectF());
        handles.add(new RectF());
    }

    /**
     * Rotates and scales the four corner points of the start key frame around its center
     * and writes the result into the current key frame.
     */
    private void applyRotationScale(float targetAngle, float dScale) {
        // The matrix is rebuilt each call and applied to startKeyframe's points, so targetAngle
        // and dScale are totals since the gesture began, not per-event increments.
        matrix2.reset();
        PointF tCenter = startKeyframe.getCenter();

        // Center is stored in -1..1 across normalRect, so (c + 1) / 2 first maps it to 0..1; c = 0
        // gives normalRect.left + width / 2, and it is then scaled to pixels.
        float cx = (tCenter.x + 1f) / 2f * normalRect.width() + normalRect.left;
        float cy = (tCenter.y + 1f) / 2f * normalRect.height() + normalRect.top;

        cx *= viewRect.width();
        cy *= viewRect.height();
        // Rotation and scale share the same pixel center, so the shape turns and grows in place.
        matrix2.postRotate(targetAngle, cx, cy);
        matrix2.postScale(dScale, dScale, cx, cy);

        List<PointF> startPointList = startKeyframe.getPointFList();
        List<PointF> targetPointList = keyframe.getPointFList();
        final float[] src = new float[2];
        final float[] out = new float[2];
        PointF startPointF = startPointList.get(0);
        PointF targetPointF = targetPointList.get(0);
        // Each corner goes from normalized to pixels, through the matrix, then back by the inverse
        // formula; points 1 to 3 repeat these steps.
        src[0] = (startPointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        src[1] = (startPointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        matrix2.mapPoints(out, src);
        targetPointF.set((out[0] / viewRect.width() - normalRect.left) / normalRect.width(), (out[1] / viewRect.height() - normalRect.top) / normalRect.height());

        startPointF = startPointList.get(1);
        targetPointF = targetPointList.get(1);
        src[0] = (startPointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        src[1] = (startPointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        matrix2.mapPoints(out, src);
        targetPointF.set((out[0] / viewRect.width() - normalRect.left) / normalRect.width(), (out[1] / viewRect.height() - normalRect.top) / normalRect.height());

        startPointF = startPointList.get(2);
        targetPointF = targetPointList.get(2);
        src[0] = (startPointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        src[1] = (startPointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        matrix2.mapPoints(out, src);
        targetPointF.set((out[0] / viewRect.width() - normalRect.left) / normalRect.width(), (out[1] / viewRect.height() - normalRect.top) / normalRect.height());

        startPointF = startPointList.get(3);
        targetPointF = targetPointList.get(3);
        src[0] = (startPointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        src[1] = (startPointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        matrix2.mapPoints(out, src);
        targetPointF.set((out[0] / viewRect.width() - normalRect.left) / normalRect.width(), (out[1] / viewRect.height() - normalRect.top) / normalRect.height());
        // Only the points are written; the keyframe's angle and center are left as they were.
        keyframe.setPointFList(targetPointList);
    }

    @Override
    protected void drawRotateHandle(Canvas canvas) {
        // Until the view has a size and four points exist, nothing is drawn and handles keep their
        // old boxes.
        if (viewRect.isEmpty() || keyframe == null)
            return;
        List<PointF> pointFList = keyframe.getPointFList();
        if (pointFList == null || pointFList.size() < 4)
            return;

        float x;
        float y;

        PointF pointF = pointFList.get(0);
        // Normalized to pixels: a point at 0.5, with normalRect spanning 0.25..0.75 of a
        // 1000-pixel-wide view, lands at (0.5 × 0.5 + 0.25) × 1000 = 500.
        x = (pointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        y = (pointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        handles.get(0).set(x - 15, y - 15, x + 15, y + 15);

        pointF = pointFList.get(1);
        x = (pointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        y = (pointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        handles.get(1).set(x - 15, y - 15, x + 15, y + 15);

        pointF = pointFList.get(2);
        x = (pointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        y = (pointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        handles.get(2).set(x - 15, y - 15, x + 15, y + 15);

        pointF = pointFList.get(3);
        x = (pointF.x * normalRect.width() + normalRect.left) * viewRect.width();
        y = (pointF.y * normalRect.height() + normalRect.top) * viewRect.height();
        handles.get(3).set(x - 15, y - 15, x + 15, y + 15);

        RectF pointFirst = handles.get(0);
        RectF pointSecond = handles.get(1);
        RectF pointThird = handles.get(2);
        RectF pointFourth = handles.get(3);
        canvas.drawCircle(pointFirst.centerX(), pointFirst.centerY(), 15, paint);
        canvas.drawCircle(pointSecond.centerX(), pointSecond.centerY(), 15, paint);
        canvas.drawCircle(pointThird.centerX(), pointThird.centerY(), 15, paint);
        canvas.drawCircle(pointFourth.centerX(), pointFourth.centerY(), 15, paint);

        tempRect.set(pointFirst);
        // The corner thumb backs away from the first corner as the radius shrinks: radius 1 gives
        // 8 pixels, radius 0 gives 8 + 30 = 38.
        float margin = 8 + cornerScale * (1 - keyframe.getCornerRadius());
        centerRect.set(tempRect.centerX() - margin - cornerThumb.getWidth(),
                tempRect.centerY() - margin - cornerThumb.getHeight(),
                tempRect.centerX() - margin,
                tempRect.centerY() - margin);
        canvas.drawBitmap(cornerThumb, null, centerRect, null);
        tempRect.set(pointThird);
        // The rotate thumb is centered on the midpoint of the third and fourth corners, starts one
        // half-width below it, and is as tall as it is wide.
        float centerX = (pointThird.centerX() + pointFourth.centerX()) / 2;
        float centerY = (pointThird.centerY() + pointFourth.centerY()) / 2;
        float hfw = rotateThumb.getWidth() / 2f;
        rotateRect.set(centerX - hfw,
                centerY + hfw,
                centerX + hfw,
                centerY + hfw * 3);
        canvas.drawBitmap(rotateThumb, null, rotateRect, null);
    }

    @Override
    protected void drawBorderLines(Canvas canvas) {
    }

    @Override
    public void init(RectF view, RectF normal, int type) {
        super.init(view, normal, type);
        // The default is a square over the middle 40 percent of normalRect, listed clockwise on
        // screen from top-left; this order decides which corners the thumbs attach to.
        ArrayList<PointF> pointFList = new ArrayList<>();
        pointFList.add(new PointF(0.3f, 0.3f));
        pointFList.add(new PointF(0.7f, 0.3f));
        pointFList.add(new PointF(0.7f, 0.7f));
        pointFList.add(new PointF(0.3f, 0.7f));
        keyframe.setPointFList(pointFList);
        keyframe.setAngle(0);
    }

    @Override
    protected boolean keepsAspectRatio() {
        return true;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void updateTouchZone() {
        super.updateTouchZone();
        // Corners are tested only when the base class matched no zone. A touch within 40 pixels of
        // a handle center on both axes selects that handle, tested in index order so the lowest
        // index wins on overlap. Zones 11 to 14 stand for points 0 to 3.
        if (hitZone == 0) {
            if (Math.abs(handles.get(0).centerX() - mappedTouchPoint[0]) < 40 && Math.abs(handles.get(0).centerY() - mappedTouchPoint[1]) < 40) {
                hitZone = 11;
            } else if (Math.abs(handles.get(1).centerX() - mappedTouchPoint[0]) < 40 && Math.abs(handles.get(1).centerY() - mappedTouchPoint[1]) < 40) {
                hitZone = 12;
            } else if (Math.abs(handles.get(2).centerX() - mappedTouchPoint[0]) < 40 && Math.abs(handles.get(2).centerY() - mappedTouchPoint[1]) < 40) {
                hitZone = 13;
            } else if (Math.abs(handles.get(3).centerX() - mappedTouchPoint[0]) < 40 && Math.abs(handles.get(3).centerY() - mappedTouchPoint[1]) < 40) {
                hitZone = 14;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without four points the event is reported as not consumed.
        if (keyframe == null || keyframe.getPointFList() == null || keyframe.getPointFList().size() < 4)
            return false;
        if (e.getPointerCount() == 2) {
            int action = e.getAction();
            int maskedAction = action & MotionEvent.ACTION_MASK;
            // Second finger down: the shape, distance and angle are snapshotted, and each later
            // move is measured against them.
            if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
                startKeyframe = keyframe.copy();
                isScaling = true;
                startDistance = getScaledDistance(e);
                startAngle = getTwoFingerAngle(e);
            } else if (maskedAction == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // 双指结束
                isScaling = false;
                if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                    // The finger that stays becomes the new single-finger anchor, and the shape is
                    // snapshotted again, so a following one-finger move continues from the current
                    // shape without jumping.
                    int remaining = e.getActionIndex() == 0 ? 1 : 0;
                    touchDownX = e.getX(remaining);
                    touchDownY = e.getY(remaining);
                    startKeyframe = keyframe.copy();
                    startDistance = distanceToCenter(touchDownX, touchDownY);
                }
            } else if (action == MotionEvent.ACTION_MOVE && isScaling) {
                double currentDistance = getScaledDistance(e);
                float dScale = (float) (currentDistance / startDistance);
                float currentAngle = getTwoFingerAngle(e);
                float angleDelta = currentAngle - startAngle;
                // Equals angleDelta minus the start angle: a start angle of 10 with fingers turned
                // by 25 gives 15.
                float targetAngle = -(startKeyframe.getAngle() - angleDelta);
                applyRotationScale(targetAngle, dScale);
            }
        } else if (e.getPointerCount() == 1) {
            int action = e.getAction();
            // Picks the zone and takes the snapshot; later moves are computed from it and from
            // touchDownX/Y.
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownX = e.getX();
                touchDownY = e.getY();
                updateTouchZone();
                startKeyframe = keyframe.copy();
                startDistance = distanceToCenter(touchDownX, touchDownY);
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (hitZone == 1) {
                    // Moving 30 pixels farther from the center lowers the radius by 1, and moving
                    // closer raises it; from 0.5, moving 15 pixels outward gives 0. The result is
                    // clamped to 0..1.
                    float newDistance = (float) (distanceToCenter(e.getX(), e.getY()) - startDistance);
                    float scale = 30f;
                    float targetScale = startKeyframe.getCornerRadius() - (newDistance / scale);
                    if (targetScale > 1) {
                        targetScale = 1;
                    } else if (targetScale < 0) {
                        targetScale = 0;
                    }
                    keyframe.setCornerRadius(targetScale);
                } else if (hitZone == 4) {
                    float angle = getTouchAngle(e.getX(), e.getY());
                    float dStart = (float) (distanceToCenter(e.getX(), e.getY()) / startDistance);
                    applyRotationScale(angle, dStart);
                } else if (hitZone != 0) {

                    // Corner drag: baseRotation is undone, then pixels are converted back to the
                    // points' normalized space, which inverts the mapping in drawRotateHandle.
                    float[] origP = rotatePoint(e.getX(), e.getY(), -baseRotation);
                    float curX = origP[0];
                    float curY = origP[1];
                    curX /= viewRect.width();
                    curY /= viewRect.height();
                    curX = (curX - normalRect.left) / normalRect.width();
                    curY = (curY - normalRect.top) / normalRect.height();
                    List<PointF> pointFList = keyframe.getPointFList();
                    if (hitZone == 11) {
                        pointFList.get(0).set(curX, curY);
                    } else if (hitZone == 12) {
                        pointFList.get(1).set(curX, curY);
                    } else if (hitZone == 13) {
                        pointFList.get(2).set(curX, curY);
                    } else if (hitZone == 14) {
                        pointFList.get(3).set(curX, curY);
                    }
                    keyframe.setPointFList(pointFList);
                } else {
                    float[] currentP = rotatePoint(e.getX(), e.getY(), -baseRotation);
                    float[] prevP = rotatePoint(touchDownX, touchDownY, -baseRotation);


                    // Offset in normalized units: 50 pixels in a 1000-pixel view with a normalRect
                    // width of 0.5 gives dx = 0.1.
                    float dx = (currentP[0] - prevP[0]) / viewRect.width() / normalRect.width();
                    float dy = (currentP[1] - prevP[1]) / viewRect.height() / normalRect.height();
                    PointF currentCenter = startKeyframe.getCenter();
                    PointF newCenter = new PointF();
                    // The center's -1..1 range covers normalRect twice as densely as the points'
                    // 0..1 range, so the center moves by 2 × dx, 0.2 in that example.
                    newCenter.x = currentCenter.x + dx * 2;
                    newCenter.y = currentCenter.y + dy * 2;

                    boolean needResetStartPoint = false;
                    // If the center would leave -1..1, nothing moves. The anchor and snapshot are
                    // reset to the current finger and shape, so the next move starts fresh instead
                    // of jumping.
                    if (newCenter.x < -1) {
                        newCenter.x = -1;
                        needResetStartPoint = true;
                    } else if (newCenter.x > 1) {
                        newCenter.x = 1;
                        needResetStartPoint = true;
                    }
                    if (newCenter.y < -1) {
                        newCenter.y = -1;
                        needResetStartPoint = true;
                    } else if (newCenter.y > 1) {
                        newCenter.y = 1;
                        needResetStartPoint = true;
                    }
                    if (needResetStartPoint) {
                        touchDownX = e.getX();
                        touchDownY = e.getY();
                        startKeyframe = keyframe.copy();
                        return true;
                    }
                    keyframe.setCenter(newCenter);
                    // Corners are set from the snapshot plus the total offset, so repeated moves
                    // do not compound.
                    final List<PointF> sp = startKeyframe.getPointFList();
                    List<PointF> pointFList = keyframe.getPointFList();
                    PointF pointF = sp.get(0);
                    PointF pointF1 = pointFList.get(0);
                    pointF1.set(pointF.x + dx, pointF.y + dy);

                    pointF = sp.get(1);
                    pointF1 = pointFList.get(1);
                    pointF1.set(pointF.x + dx, pointF.y + dy);

                    pointF = sp.get(2);
                    pointF1 = pointFList.get(2);
                    pointF1.set(pointF.x + dx, pointF.y + dy);

                    pointF = sp.get(3);
                    pointF1 = pointFList.get(3);
                    pointF1.set(pointF.x + dx, pointF.y + dy);
                    keyframe.setPointFList(pointFList);
                }
            }
        }
        // Every event that passes the four-point check is consumed, including pointer counts other
        // than one or two.
        return true;
    }
}
