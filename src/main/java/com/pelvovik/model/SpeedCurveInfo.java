/*
 * Stores one speed-curve point and maps it into a box given by setRectF: time goes linearly to x
 * and speed goes by log10 to y. The setters clamp dragged positions back into range.
 */
package com.pelvovik.model;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * 变速曲线的一个点: 时间比例 (0..1) 和速度 (0.1..10)。在曲线框中 x 按时间比例，y 按速度的对数
 * (顶部 10 倍、中间 1 倍、底部 0.1 倍)。
 */
public class SpeedCurveInfo implements Serializable {
    private float timeRatio;
    private float speed;
    /**
     * Transient, so it is null after deserialization until setRectF runs again.
     */
    private transient RectF rectF;

    public SpeedCurveInfo(float timeRatio, float speed) {
        this.timeRatio = timeRatio;
        this.speed = speed;
    }

    public float getTimeRatio() {
        return timeRatio;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * 曲线框，之后 x / y 按它换算
     */
    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public float getX() {
        return rectF.left + timeRatio * rectF.width();
    }

    public float getY() {
        // Example: speed 10 gives log10 of 1, so y is the top edge; speed 1 gives centerY.
        return rectF.centerY() - (float) Math.log10(speed) * rectF.height() / 2;
    }

    public void setX(float x) {
        timeRatio = Math.max(0, Math.min(1, (x - rectF.left) / rectF.width()));
    }

    public void setY(float y) {
        float value = (rectF.centerY() - y) / (rectF.height() / 2);
        speed = (float) Math.max(0.1, Math.min(10, Math.pow(10, value)));
    }
}
