/*
 * Holds a sticker's editing state: its timeline range in milliseconds, the frame objects that
 * render it, keyframes, placement, text settings and in, out and group animations.
 * setTimelineRange pushes the range to every frame object in seconds. animInfoAll hands the
 * keyframe list to each frame object, and recoverAnimation and trackerRefresh both go through it.
 * copy makes new lists that hold the same frame and keyframe objects, while each animation info is
 * copied through its own copy.
 */
package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸: 由若干帧对象组成, 在时间线上的范围 (ms)、位置、缩放旋转、关键帧和动画
 */
public class StickerInfo implements ITracker {
    private int id;
    private long start;
    private long end;
    /**
     * Frame objects that render the sticker. The list itself is final, so only its contents
     * change; removeListLiteObject and recycle empty it.
     */
    private final ArrayList<CaptionLiteObject> list = new ArrayList<>();
    //关键帧
    private List<AnimationObject> animationList = new ArrayList<>();
    //样式
    private int styleId;
    private String resourceId;
    private String category;
    private String icon;
    //预览宽高比和预览区域大小
    private float previewAsp;
    private float parentWidth;
    private float parentHeight;
    //显示区域 (相对画面的比例)
    private RectF rectOriginal = new RectF();
    /**
     * Starts at {0.5, 0.5}; copy clones the array, so a copy does not share it.
     */
    private float[] centerxy = {0.5f, 0.5f};
    //缩放和旋转
    private float disf;
    private float rotateAngle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    //文字贴纸: 文字、颜色 (-1 使用样式的默认颜色)、字体、字号、阴影
    private String text;
    private int textColor = -1;
    private String ttfLocalPath;
    private float textSize;
    private int shadowColor;
    private int level;
    private boolean enableTracking;
    //入场、出场、组合动画
    private AnimInfo inAnimInfo;
    private AnimInfo outAnimInfo;
    private AnimInfo groupAnimInfo;

    /**
     * Returns a new sticker with the same values. The frame-object and keyframe lists are new
     * lists that hold the same element objects. rectOriginal and centerxy are copied, and each
     * animation info is copied through its own copy, staying null when it is null.
     */
    public StickerInfo copy() {
        StickerInfo info = new StickerInfo();
        info.id = id;
        info.start = start;
        info.end = end;
        info.list.addAll(list);
        info.animationList = new ArrayList<>(animationList);
        info.styleId = styleId;
        info.resourceId = resourceId;
        info.category = category;
        info.icon = icon;
        info.previewAsp = previewAsp;
        info.parentWidth = parentWidth;
        info.parentHeight = parentHeight;
        info.rectOriginal = new RectF(rectOriginal);
        info.centerxy = centerxy.clone();
        info.disf = disf;
        info.rotateAngle = rotateAngle;
        info.flipType = flipType;
        info.text = text;
        info.textColor = textColor;
        info.ttfLocalPath = ttfLocalPath;
        info.textSize = textSize;
        info.shadowColor = shadowColor;
        info.level = level;
        info.enableTracking = enableTracking;
        info.inAnimInfo = inAnimInfo == null ? null : inAnimInfo.copy();
        info.outAnimInfo = outAnimInfo == null ? null : outAnimInfo.copy();
        info.groupAnimInfo = groupAnimInfo == null ? null : groupAnimInfo.copy();
        return info;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getDuration() {
        return end - start;
    }

    @Override
    public int getTimeLineFrom() {
        // The long start is cast to int for the tracker interface, so the value stays exact only
        // up to Integer.MAX_VALUE ms.
        return (int) start;
    }

    @Override
    public int getTimeLineTo() {
        return (int) end;
    }

    /**
     * 时间线 (ms), 帧对象用秒
     */
    public void setTimelineRange(long start, long end) {
        this.start = start;
        this.end = end;
        // Every frame object gets the same range through Utils.ms2s, which keeps the sticker and
        // its frames in step.
        for (CaptionLiteObject lite : list) {
            lite.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
        }
    }

    /**
     * 时间线整体移动 (ms)
     */
    public void offset(int offset) {
        // Moves both ends by the same amount, so the duration is kept and the frames are updated
        // too. Example: 1000..3000 with offset 500 becomes 1500..3500; a negative offset moves it
        // earlier.
        setTimelineRange(start + offset, end + offset);
    }

    /**
     * 分类及其图标
     */
    public void setCategory(String category, String icon) {
        this.category = category;
        this.icon = icon;
    }

    /**
     * Size of the preview area. addFrameRect divides rectOriginal by it, so it must be set to
     * non-zero values before tracking keyframes are added.
     */
    public void setParent(float width, float height) {
        parentWidth = width;
        parentHeight = height;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    public void addSubObject(CaptionLiteObject lite) {
        list.add(lite);
    }

    /**
     * 从视频中移除所有帧对象
     */
    public void removeListLiteObject(VirtualVideo virtualVideo) {
        list.clear();
    }

    public void recycle() {
        // Same effect as removeListLiteObject: the list object is kept and only emptied.
        list.clear();
    }

    public void setAnimationList(List<AnimationObject> animationList) {
        // Stores a copy, so later changes to the caller's list do not reach the sticker; null
        // becomes an empty list.
        this.animationList = animationList == null ? new ArrayList<>() : new ArrayList<>(animationList);
    }

    /**
     * 动画改变后, 把关键帧重新交给每个帧对象
     */
    public void animInfoAll() {
        for (CaptionLiteObject lite : list) {
            // Each frame object is given this same list instance.
            lite.setAnimationList_2(animationList);
        }
    }

    /**
     * 恢复草稿后, 把关键帧重新交给每个帧对象
     */
    public void recoverAnimation(VirtualVideo virtualVideo) {
        animInfoAll();
    }

    @Override
    public void clearAllKeyFrame() {
        // Empties the keyframe list in place; the list instance is kept.
        animationList.clear();
    }

    /**
     * 跟踪得到的关键帧: 以 (x, y) 为中心, 显示区域按比例缩放
     */
    @Override
    public void addFrameRect(float time, float x, float y, float widthScale, float heightScale) {
        // Half width and height as fractions of the parent. A 200x100 rect in a 400x200 parent
        // with both scales 1 gives 0.25 and 0.25, so a keyframe at (0.5, 0.5) spans 0.25..0.75
        // both ways.
        float w = rectOriginal.width() / parentWidth * widthScale / 2, h = rectOriginal.height() / parentHeight * heightScale / 2;
        // Keyframes are appended without sorting or removing duplicates by time. The rotation is
        // negated and truncated to int, so 30.7 becomes -30.
        animationList.add(new AnimationObject(time).setRectPosition(new RectF(x - w, y - h, x + w, y + h)).setRotate((int) -rotateAngle));
    }

    /**
     * 跟踪后, 把关键帧交给每个帧对象
     */
    @Override
    public void trackerRefresh(VirtualVideo virtualVideo) {
        animInfoAll();
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public float getPreviewAsp() {
        return previewAsp;
    }

    public void setPreviewAsp(float previewAsp) {
        this.previewAsp = previewAsp;
    }

    public float getParentWidth() {
        return parentWidth;
    }

    public float getParentHeight() {
        return parentHeight;
    }

    public RectF getRectOriginal() {
        return rectOriginal;
    }

    public void setRectOriginal(RectF rectOriginal) {
        // Keeps the caller's RectF object itself, so later changes to it affect this sticker.
        this.rectOriginal = rectOriginal;
    }

    public float[] getCenterxy() {
        return centerxy;
    }

    public void setCenterxy(float[] centerxy) {
        // Keeps the caller's array itself, not a copy.
        this.centerxy = centerxy;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTtfLocalPath() {
        return ttfLocalPath;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnableTracking() {
        return enableTracking;
    }

    public void setEnableTracking(boolean enableTracking) {
        this.enableTracking = enableTracking;
    }

    public AnimInfo getInAnimInfo() {
        return inAnimInfo;
    }

    public void setInAnimInfo(AnimInfo inAnimInfo) {
        this.inAnimInfo = inAnimInfo;
    }

    public AnimInfo getOutAnimInfo() {
        return outAnimInfo;
    }

    public void setOutAnimInfo(AnimInfo outAnimInfo) {
        this.outAnimInfo = outAnimInfo;
    }

    public AnimInfo getGroupAnimInfo() {
        return groupAnimInfo;
    }

    public void setGroupAnimInfo(AnimInfo groupAnimInfo) {
        this.groupAnimInfo = groupAnimInfo;
    }

}
