/*
 * Mutable holder for a scene's background settings; each field has a plain getter and setter, with
 * no checks or links between them.
 */
package com.dalrivio.publik.model;

import android.graphics.RectF;

/**
 * A scene's background as edited: colour, picture or blur (-1 none), and the media's place and
 * rotation over it.
 */
public class ExtSceneParam {
    private int color;
    private String bgPath;
    /**
     * -1 marks no blur, so a new instance starts unblurred, with colour and angle at 0 and the
     * picture path and media rect at null.
     */
    private float bgBlur = -1;
    private int angle;
    private RectF mediaShowRectF;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public RectF getMediaShowRectF() {
        return mediaShowRectF;
    }

    public void setMediaShowRectF(RectF mediaShowRectF) {
        this.mediaShowRectF = mediaShowRectF;
    }
}
