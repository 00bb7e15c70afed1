// Stand-in for the outside engine com.alvaza: Watermark, a camera recording watermark and its place (recorded).
package com.alvaza.models;

public class Watermark {
    /** Show modes: as the layout places it. */
    public static final int MODE_DEFAULT = 0;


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

    public Watermark setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    private java.lang.String text;

    public Watermark setText(java.lang.String text) {
        this.text = text;
        return this;
    }

    private boolean useLayoutRect;

    public Watermark setUseLayoutRect(boolean useLayoutRect) {
        this.useLayoutRect = useLayoutRect;
        return this;
    }

    private int xAdj;

    public Watermark setXAdj(int xAdj) {
        this.xAdj = xAdj;
        return this;
    }

    private int yAdj;

    public Watermark setYAdj(int yAdj) {
        this.yAdj = yAdj;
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
