// Stand-in for the outside engine com.alvaza: ExtraDrawMaskFrame, a mask frame drawn over a frame (recorded, not drawn).
package com.alvaza.models;

public class ExtraDrawMaskFrame {

    public ExtraDrawMaskFrame(java.nio.ByteBuffer p0, int p1, int p2) {
    }
}
