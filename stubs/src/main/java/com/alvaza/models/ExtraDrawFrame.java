// Stand-in for the outside engine com.alvaza: ExtraDrawFrame.
package com.alvaza.models;

public class ExtraDrawFrame {
    public Object degress;
    public Object flags;
    public Object height;
    public Object textureId;
    public Object transforms;
    public Object width;

    public void asBitmap(android.graphics.Bitmap p0) {
    }

    public void drawFrameWithMask(com.alvaza.models.ExtraDrawMaskFrame p0, com.alvaza.models.ExtraDrawMaskFilterConfig p1) {
    }
}
