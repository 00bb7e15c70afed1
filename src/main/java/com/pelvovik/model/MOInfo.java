package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;
import com.pelvovik.utils.Utils;

/**
 * 去水印/马赛克: 一块区域及其在时间线上的范围 (ms)
 */
public class MOInfo {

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
    private RectF showRectF = new RectF();

    /**
     * 副本: 新 id，同样的名称、类型、强度与区域 (引擎的区域对象另起一个)；范围由 setTimelineRange 设
     */
    public MOInfo copy() {
        MOInfo info = new MOInfo();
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

    public int getEnd() {
        return end;
    }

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

    /**
     * 跟踪数据变化后, 以当前区域和类型刷新
     */
    public void trackerRefresh(VirtualVideo virtualVideo) {
        apply();
    }

    private void apply() {
        if (showRectF.isEmpty()) {
            return;
        }
        try {
            object.setMORectF(DewatermarkObject.Type.values()[styleId], showRectF);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public void recycle() {
        object.remove();
    }
}
