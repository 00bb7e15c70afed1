// Stand-in for the outside engine com.alvaza: ExtTexture.
package com.alvaza.gles;

public class ExtTexture {

    public ExtTexture(com.alvaza.gles.GLES20Canvas p0, int p1) {
    }

    public ExtTexture(com.alvaza.gles.GLES20Canvas p0, int p1, int p2) {
    }

    public boolean getId() {
        return false;
    }

    public void recycle() {
    }

    private boolean flipperVertically;

    public ExtTexture setFlipperVertically(boolean p0) {
        flipperVertically = p0;
        return this;
    }

    private boolean opaque;

    public ExtTexture setOpaque(boolean p0) {
        opaque = p0;
        return this;
    }
}
