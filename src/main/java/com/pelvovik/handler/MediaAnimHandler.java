/*
 * Converts a gesture's move, zoom and rotation into new corner points for an animation object, and
 * offers helpers for gesture angles, point distance and a preview rectangle. applyAnimation scales
 * the object's fractional corners to pixels, undoes the current rotation to get an upright
 * rectangle, applies the full transform and stores the corners back as fractions. buildPreviewRect
 * picks an aspect ratio from a media object's clip or size and fits it to a target through
 * MiscUtils.
 */
package com.pelvovik.handler;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

/**
 * 处理媒体动画相关操作的辅助类。
 */
public class MediaAnimHandler {
    /**
     * 应用位移、缩放、旋转动画并返回最终角度。
     *
     * @param direction    未使用
     * @param imgOb        动画对象
     * @param offsetX      X 轴偏移
     * @param offsetY      Y 轴偏移
     * @param drawWidth    基准宽度
     * @param drawHeight   基准高度
     * @param deltaAngle   旋转角度
     * @param baseAngle    原始角度
     * @param zoom         缩放比例
     * @return 最终角度
     */
    public static float applyAnimation(
            int direction,
            AnimationObject imgOb,
            int offsetX,
            int offsetY,
            int drawWidth,
            int drawHeight,
            float deltaAngle,
            float baseAngle,
            float zoom) {

        // 无变化直接返回
        if (deltaAngle == 0 && zoom == 1 && offsetX == 0 && offsetY == 0) {
            return baseAngle;
        }

        // Fractions times the draw size give pixels, truncated by the int cast: x 0.25 with width
        // 1000 gives 250.
        final PointF leftTopPos = new PointF(
                (int) (imgOb.getLt().x * drawWidth),
                (int) (imgOb.getLt().y * drawHeight));

        final PointF rightTopPos = new PointF(
                (int) (imgOb.getRt().x * drawWidth),
                (int) (imgOb.getRt().y * drawHeight));

        final PointF rightBottomPos = new PointF(
                (int) (imgOb.getRb().x * drawWidth),
                (int) (imgOb.getRb().y * drawHeight));

        final PointF centerPos = new PointF(
                (leftTopPos.x + rightBottomPos.x) / 2.0f,
                (leftTopPos.y + rightBottomPos.y) / 2.0f);

        // 上边水平（未旋转），直接构造矩形
        RectF baseRect;
        Matrix matrix = new Matrix();
        // A level top edge, found by exact float compare, is read as no current rotation.
        if (leftTopPos.y == rightTopPos.y) {
            baseRect = new RectF(
                    leftTopPos.x,
                    leftTopPos.y,
                    rightBottomPos.x,
                    rightBottomPos.y);
        } else {
            // 先反向旋转，求出未旋转时的矩形
            matrix.setRotate(-baseAngle, centerPos.x, centerPos.y);
            float[] minPoint = new float[]{leftTopPos.x, leftTopPos.y};
            float[] maxPoint = new float[]{rightBottomPos.x, rightBottomPos.y};
            float[] newMinPoint = new float[minPoint.length];
            float[] newMaxPoint = new float[maxPoint.length];
            // Turning both diagonal ends back by baseAngle about their shared center gives the
            // upright rectangle's left-top and right-bottom.
            matrix.mapPoints(newMinPoint, minPoint);
            matrix.mapPoints(newMaxPoint, maxPoint);

            baseRect = new RectF(
                    newMinPoint[0],
                    newMinPoint[1],
                    newMaxPoint[0],
                    newMaxPoint[1]);
        }

        float[] ltFs = new float[]{baseRect.left, baseRect.top};
        float[] rtFs = new float[]{baseRect.right, baseRect.top};
        float[] lbFs = new float[]{baseRect.left, baseRect.bottom};
        float[] rbFs = new float[]{baseRect.right, baseRect.bottom};

        matrix.reset();

        final float finalAngle = baseAngle + deltaAngle;

        // The post calls rotate, then scale about the rectangle center, then move in unscaled
        // pixels. Example: rectangle 200,100 to 400,300, angle 0, zoom 2, offset 10,0 sends
        // left-top to 100,0 and then 110,0, which is stored as 0.11,0 for a 1000 by 1000 draw
        // size.
        matrix.setRotate(finalAngle, baseRect.centerX(), baseRect.centerY());
        if (zoom != 1) {
            matrix.postScale(zoom, zoom, baseRect.centerX(), baseRect.centerY());
        }
        if (offsetX != 0 || offsetY != 0) {
            matrix.postTranslate(offsetX, offsetY);
        }

        matrix.mapPoints(ltFs);
        matrix.mapPoints(rtFs);
        matrix.mapPoints(lbFs);
        matrix.mapPoints(rbFs);

        imgOb.setShowPointFs(
                new PointF(ltFs[0] / drawWidth, ltFs[1] / drawHeight),
                new PointF(rtFs[0] / drawWidth, rtFs[1] / drawHeight),
                new PointF(lbFs[0] / drawWidth, lbFs[1] / drawHeight),
                new PointF(rbFs[0] / drawWidth, rbFs[1] / drawHeight));

        return finalAngle;
    }


    /**
     * 计算手指滑动的角度
     */
    public static float calcAngle(int downX, int downY, int centerX, int centerY, int currX, int currY) {
        return computeAngle(downX, downY, centerX, centerY, currX, currY);
    }

    /**
     * The law of cosines on the center, down and current points gives the unsigned angle at the
     * down point, in degrees. Example: center 0,0, down 10,0, current 10,10 give d1 10, d3 10, d2
     * about 14.14 and cosb 0, so the result is 90.
     */
    private static float computeAngle(int downX, int downY, int centerX, int centerY, int currX, int currY) {
        double d1 = distance(centerX, centerY, downX, downY);
        double d2 = distance(centerX, centerY, currX, currY);
        double d3 = distance(currX, currY, downX, downY);

        double cosb = (d1 * d1 + d3 * d3 - d2 * d2) / (2 * d1 * d3);
        // Rounding can push cosb just above 1, where acos would give NaN.
        cosb = cosb > 1 ? 1 : cosb;
        double angle = Math.acos(cosb);
        return (float) (180 * angle / Math.PI);
    }

    /**
     * Get the distance of the 2 points
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }


    public static RectF buildPreviewRect(MediaObject imgObj, int targetWidth, int targetHeight) {
        RectF clipRectF = imgObj.getClipRectF();
        float scale;
        // Width over height comes from a non-empty clip, or else from the media size inverted at
        // media angle 90 or 270: 1920 by 1080 at 90 gives 0.5625.
        if (clipRectF != null && !clipRectF.isEmpty()) {
            scale = clipRectF.width() / clipRectF.height();
        } else {
            scale = (imgObj.getWidth() / (imgObj.getHeight() + 0f));
            if (imgObj.getAngle() == 90 || imgObj.getAngle() == 270)
                scale = 1.0f / scale;
        }
        Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
        if (imgObj.getShowAngle() == 90 || imgObj.getShowAngle() == 270) {
            Rect rectangleResource = MiscUtils.buildSize(scale, targetRect);
            RectF rectangleTarget = new RectF(rectangleResource);
            // Fits the rectangle turned a quarter, so its width is checked against the target
            // height and its height against the target width. Target 1000 by 500 with a rectangle
            // 400 by 200 gives min(1.25, 5) = 1.25.
            float ratio = Math.min(targetRect.height() / (rectangleTarget.width()), targetRect.width() / (rectangleTarget.height()));
            rectangleTarget = MiscUtils.zoomRectF(rectangleTarget, ratio, ratio);
            // Edges become fractions of the target size, not pixels.
            rectangleTarget.left = rectangleTarget.left / targetRect.width();
            rectangleTarget.right = rectangleTarget.right / targetRect.width();
            rectangleTarget.top = rectangleTarget.top / targetRect.height();
            rectangleTarget.bottom = rectangleTarget.bottom / targetRect.height();
            return rectangleTarget;
        }
        return MiscUtils.buildSizeInPreview(scale, targetRect);
    }
}
