// Stand-in for the outside engine com.alvaza: WatermarkEx.
package com.alvaza.models;

public class WatermarkEx {

    public WatermarkEx(java.lang.String p0) {
    }

    private android.graphics.RectF showRectF;

    public WatermarkEx setShowRectF(android.graphics.RectF p0) {
        showRectF = p0;
        return this;
    }
}
