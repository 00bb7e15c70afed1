/*
 * Pairs one engine DewatermarkObject with the editor's data for a mosaic, blur or
 * watermark-removal region: its rect, style, strength and timeline range. The rect and style reach
 * the engine only through apply, which setTimelineRange with refresh and trackerRefresh both call.
 * As an ITracker, addFrameRect adds tracked keyframe rects to the object's animation list, and
 * clearAllKeyFrame drops that list. recycle removes the engine object.
 */
package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.DewatermarkObject;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.utils.Utils;

/**
 * 去水印/马赛克: 一块区域及其在时间线上的范围 (ms)
 */
public class MOInfo implements ITracker {

    /**
     * Made with the info and never replaced, so each MOInfo owns one engine object, and copy gets
     * a fresh one.
     */
    private final DewatermarkObject object = new DewatermarkObject();
    private int id;
    private String name;
    //编辑类型 (9: 马赛克、模糊; 999: 去水印)
    private int type;
    //DewatermarkObject.Type 的序号
    private int styleId;
    //模糊、马赛克强度
    private float value;
    private int start;
    private int end;
    /**
     * Holds a private copy, because setShowRectF copies its argument; a copy made by copy does not
     * share this rect.
     */
    private RectF showRectF = new RectF();
    private boolean enableTracking;

    /**
     * 副本: 新 id，同样的名称、类型、强度与区域 (引擎的区域对象另起一个)；范围由 setTimelineRange 设
     */
    public MOInfo copy() {
        MOInfo info = new MOInfo();
        // A new random id tells the copy apart from its source. start, end and enableTracking stay
        // at their defaults, and no keyframes are carried over.
        info.id = Utils.getRandomId();
        info.name = name;
        info.type = type;
        info.styleId = styleId;
        info.value = value;
        info.setShowRectF(showRectF);
        return info;
    }

    public DewatermarkObject getObject() {
        return object;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getStart() {
        return start;
    }

    @Override
    public int getTimeLineFrom() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public int getTimeLineTo() {
        return end;
    }

    /**
     * Length in ms. It is negative if end is set before start.
     */
    public int getDuration() {
        return end - start;
    }

    /**
     * @param refresh 为 true 时把区域重新交给引擎
     */
    public void setTimelineRange(int start, int end, boolean refresh) {
        this.start = start;
        this.end = end;
        if (refresh) {
            apply();
        }
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF showRectF) {
        this.showRectF = new RectF(showRectF);
    }

    @Override
    public boolean isEnableTracking() {
        return enableTracking;
    }

    @Override
    public void clearAllKeyFrame() {
        object.setAnimationList(null);
    }

    @Override
    public void setEnableTracking(boolean enableTracking) {
        this.enableTracking = enableTracking;
    }

    /**
     * 跟踪得到的关键帧 (区域对象的关键帧): 以 (x, y) 为中心, 区域按比例缩放
     */
    @Override
    public void addFrameRect(float time, float x, float y, float widthScale, float heightScale) {
        // w and h are half the scaled width and height. For example, a 0.4 × 0.2 rect with scales
        // 1.5 and 1 gives w = 0.3 and h = 0.1, so a centre of (0.5, 0.5) gives the rect (0.2, 0.4,
        // 0.8, 0.6).
        float w = showRectF.width() * widthScale / 2, h = showRectF.height() * heightScale / 2;
        object.getAnimationList().add(new AnimationObject(time).setRectPosition(new RectF(x - w, y - h, x + w, y + h)));
    }

    /**
     * 跟踪数据变化后, 以当前区域和类型刷新
     */
    @Override
    public void trackerRefresh(VirtualVideo virtualVideo) {
        apply();
    }

    private void apply() {
        // An empty rect is not handed to the engine, so a region not yet drawn leaves the object
        // as it is.
        if (showRectF.isEmpty()) {
            return;
        }
        try {
            // styleId is used as an index into DewatermarkObject.Type.values(), so it must lie in
            // 0 .. values().length - 1, or the array access throws.
            object.setMORectF(DewatermarkObject.Type.values()[styleId], showRectF);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public void recycle() {
        object.remove();
    }
}
