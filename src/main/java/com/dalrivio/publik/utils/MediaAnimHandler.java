package com.dalrivio.publik.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

/**
 * Where a media shows in the preview, and moving its keyframes along with an edit of one frame.
 */
public class MediaAnimHandler {

    /**
     * The media's place when it fills as much of the preview as its aspect ratio allows, as
     * fractions of the preview. The ratio comes from the clip, or else from the media (turned for
     * angles 90 and 270); a show angle of 90 or 270 fits it turned a quarter.
     */
    public static RectF getShowRectF(MediaObject media, int targetWidth, int targetHeight) {
        RectF clipRectF = media.getClipRectF();
        float scale;
        if (clipRectF != null && !clipRectF.isEmpty()) {
            scale = clipRectF.width() / clipRectF.height();
        } else {
            scale = media.getWidth() / (media.getHeight() + 0f);
            if (media.getAngle() == 90 || media.getAngle() == 270) {
                scale = 1.0f / scale;
            }
        }
        Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
        if (media.getShowAngle() == 90 || media.getShowAngle() == 270) {
            RectF rect = new RectF(MiscUtils.buildSize(scale, targetRect));
            float ratio = Math.min(targetRect.height() / rect.width(), targetRect.width() / rect.height());
            rect = MiscUtils.zoomRectF(rect, ratio, ratio);
            return new RectF(rect.left / targetWidth, rect.top / targetHeight, rect.right / targetWidth,
                    rect.bottom / targetHeight);
        }
        return MiscUtils.buildSizeInPreview(scale, targetRect);
    }

    /**
     * Applies the edit of the current frame to keyframe anim: its corners move by (offX, offY)
     * pixels, then scale by scale and turn by angleOff degrees about their centre.
     *
     * @param index the keyframe's place in its list
     * @return the keyframe's angle after the edit
     */
    public static float fixAnimPointFs(int index, AnimationObject anim, int offX, int offY, int previewWidth,
                                       int previewHeight, float angleOff, float frameAngle, float scale) {
        float[] points = {anim.getLt().x * previewWidth + offX, anim.getLt().y * previewHeight + offY,
                anim.getRt().x * previewWidth + offX, anim.getRt().y * previewHeight + offY,
                anim.getLb().x * previewWidth + offX, anim.getLb().y * previewHeight + offY,
                anim.getRb().x * previewWidth + offX, anim.getRb().y * previewHeight + offY};
        float cx = (points[0] + points[2] + points[4] + points[6]) / 4;
        float cy = (points[1] + points[3] + points[5] + points[7]) / 4;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, cx, cy);
        matrix.postRotate(angleOff, cx, cy);
        matrix.mapPoints(points);
        anim.setShowPointFs(new PointF(points[0] / previewWidth, points[1] / previewHeight),
                new PointF(points[2] / previewWidth, points[3] / previewHeight),
                new PointF(points[4] / previewWidth, points[5] / previewHeight),
                new PointF(points[6] / previewWidth, points[7] / previewHeight));
        return frameAngle + angleOff;
    }
}
