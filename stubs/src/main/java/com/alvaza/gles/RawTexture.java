// Stand-in for the outside engine com.alvaza: RawTexture, an off-screen GL texture (nothing is drawn here).
package com.alvaza.gles;

import java.util.concurrent.atomic.AtomicInteger;

public class RawTexture {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int width, height;
    private final boolean opaque;
    private final int id = nextId();

    static int nextId() {
        return IDS.incrementAndGet();
    }

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }

    public int getId() {
        return id;
    }

    public void recycle() {
    }
}
