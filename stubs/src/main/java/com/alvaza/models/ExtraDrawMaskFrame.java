// Stand-in for the outside engine com.alvaza: ExtraDrawMaskFrame.
package com.alvaza.models;

public class ExtraDrawMaskFrame {

    public ExtraDrawMaskFrame(java.nio.ByteBuffer p0, int p1, int p2) {
    }
}
