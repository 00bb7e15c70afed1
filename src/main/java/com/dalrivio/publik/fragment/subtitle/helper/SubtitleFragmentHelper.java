/*
 * Builds subtitle words from timed text and turns a caption's normalized display rectangle into
 * the four screen corners of its rotated outline. createWord configures the word fully, including
 * caption registration and a refresh, before returning it. getPointList scales the rectangle to
 * the draw surface, rotates it about its own center and returns the corners as a list.
 */
package com.dalrivio.publik.fragment.subtitle.helper;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.model.bean.FindText;
import com.dalrivio.publik.ui.CaptionDrawRect;

import java.util.ArrayList;
import java.util.List;

public class SubtitleFragmentHelper {
    private static final String TAG = "SubtitleFragmentHelper";
    /**
     * Shared by every call to getPointList and reset at the start of each one, so no earlier
     * rotation carries over.
     */
    private static Matrix matrix = new Matrix();

    public static WordInfoExt createWord(FindText.TextInfo info, VirtualVideo mVirtualVideo, VirtualVideoView mVideoView) {
        WordInfoExt mWordInfoExt = new WordInfoExt();
        mWordInfoExt.setTencentAI(true);
        mWordInfoExt.setVirtualVideo(mVirtualVideo, mVideoView);
        mWordInfoExt.initDefault(info.getText());
        mWordInfoExt.getCaption().setCenter(new PointF(0.5f, 0.8f));
        // Start and end from the text info pass through MiscUtils.s2ms before becoming the word's
        // timeline.
        mWordInfoExt.setTimeline(MiscUtils.s2ms(info.getStart()), MiscUtils.s2ms(info.getEnd()));
        mWordInfoExt.setText(info.getText());
        mWordInfoExt.registeredCaption();
        mWordInfoExt.refresh(false);
        return mWordInfoExt;
    }

    /**
     * 得到字幕矩形框
     *
     * @param captionObject 字幕
     * @param rect          框大小
     */
    public static List<PointF> getPointList(CaptionExtObject captionObject, CaptionDrawRect rect) {
        float angle = captionObject.getRotateCaption();
        RectF rectF = new RectF(captionObject.getShowRectF());
        int width = rect.getWidth();
        int height = rect.getHeight();
        // Scales normalized edges to pixels: a show rect of (0.25, 0.5, 0.75, 0.6) on an 800 by
        // 400 surface becomes (200, 200, 600, 240).
        rectF.set(rectF.left * width, rectF.top * height,
                rectF.right * width,
                rectF.bottom * height);
        PointF mPointUl = new PointF(rectF.left, rectF.top);
        PointF mPointDl = new PointF(rectF.left, rectF.bottom);
        PointF mPointDr = new PointF(rectF.right, rectF.bottom);
        PointF mPointUr = new PointF(rectF.right, rectF.top);
        matrix.reset();
        // Rotation is in degrees about the scaled rectangle's center, so the box turns in place.
        matrix.postRotate(angle, rectF.centerX(), rectF.centerY());
        // Corner order is upper-left, lower-left, lower-right, upper-right, and the returned list
        // keeps that order.
        float[] srcPoint = new float[]{mPointUl.x, mPointUl.y, mPointDl.x, mPointDl.y,
                mPointDr.x, mPointDr.y, mPointUr.x, mPointUr.y};
        int size = srcPoint.length;
        float[] dst = new float[size];
        // The last argument counts points, not floats, so four pairs are mapped.
        matrix.mapPoints(dst, 0, srcPoint, 0, 4);
        List<PointF> lt = new ArrayList<>();
        // With angle 0 and the example above, the list is (200,200), (200,240), (600,240),
        // (600,200).
        lt.add(new PointF(dst[0], dst[0 + 1]));
        lt.add(new PointF(dst[1 * 2], dst[1 * 2 + 1]));
        lt.add(new PointF(dst[2 * 2], dst[2 * 2 + 1]));
        lt.add(new PointF(dst[3 * 2], dst[3 * 2 + 1]));
        return lt;
    }
}
