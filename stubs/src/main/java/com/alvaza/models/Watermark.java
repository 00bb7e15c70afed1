// Stand-in for the outside engine com.alvaza: Watermark.
package com.alvaza.models;

public class Watermark {

    public Watermark(java.lang.String p0) {
    }

    public int getGravity() {
        return gravity;
    }

    public java.lang.String getText() {
        return text;
    }

    public int getXAdj() {
        return xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    private int gravity;

    public Watermark setGravity(int p0) {
        gravity = p0;
        return this;
    }

    private java.lang.String text;

    public Watermark setText(java.lang.String p0) {
        text = p0;
        return this;
    }

    private boolean useLayoutRect;

    public Watermark setUseLayoutRect(boolean p0) {
        useLayoutRect = p0;
        return this;
    }

    private int xAdj;

    public Watermark setXAdj(int p0) {
        xAdj = p0;
        return this;
    }

    private int yAdj;

    public Watermark setYAdj(int p0) {
        yAdj = p0;
        return this;
    }

    private android.graphics.RectF showRect;
    private int showMode;

    public Watermark setShowRect(android.graphics.RectF rect) {
        showRect = rect;
        return this;
    }

    public Watermark setShowMode(int mode) {
        showMode = mode;
        return this;
    }
}
