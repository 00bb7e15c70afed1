// Stand-in for the outside engine com.alvaza: ExtraDrawFrame, a video frame handed to an extra draw listener.
package com.alvaza.models;

public class ExtraDrawFrame {
    public int degress;
    public int flags;
    public int height;
    public int textureId;
    public float[] transforms = new float[16];
    public int width;

    public void asBitmap(android.graphics.Bitmap p0) {
    }

    public void drawFrameWithMask(com.alvaza.models.ExtraDrawMaskFrame p0, com.alvaza.models.ExtraDrawMaskFilterConfig p1) {
    }
}
