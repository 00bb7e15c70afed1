// Stand-in for the outside engine com.alvaza: ExtTexture, a GL texture its renderer draws (nothing is drawn here).
package com.alvaza.gles;

public class ExtTexture {
    private final int target;
    private final int id;
    private boolean flipperVertically;
    private boolean opaque = true;

    public ExtTexture(GLES20Canvas canvas, int target) {
        this(canvas, target, RawTexture.nextId());
    }

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.target = target;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void recycle() {
    }

    public ExtTexture setFlipperVertically(boolean flip) {
        flipperVertically = flip;
        return this;
    }

    public ExtTexture setOpaque(boolean opaque) {
        this.opaque = opaque;
        return this;
    }
}
