/*
 * Tracks one keyframe marker on the thumbnail track. upData writes into the same RectF each time,
 * so one marker object can be refreshed, and reset marks it as not drawn.
 */
package com.pelvovik.model;

import android.graphics.RectF;

/**
 * 缩略图轨道上画出的关键帧: 时间 (毫秒) 与标记的位置
 */
public class KeyframeInfo {
    private int time;
    private final RectF rectF = new RectF();

    public KeyframeInfo(int time, RectF rectF) {
        upData(time, rectF);
    }

    public void upData(int time, RectF rectF) {
        this.time = time;
        this.rectF.set(rectF);
    }

    /**
     * 本次未画出: 时间为 -1，位置清空
     */
    public void reset() {
        time = -1;
        rectF.setEmpty();
    }

    public int getTime() {
        return time;
    }

    public RectF getRectF() {
        return rectF;
    }
}
