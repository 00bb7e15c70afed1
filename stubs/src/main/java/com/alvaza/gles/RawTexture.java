// Stand-in for the outside engine com.alvaza: RawTexture.
package com.alvaza.gles;

public class RawTexture {

    public RawTexture(int p0, int p1, boolean p2) {
    }

    public Object getId() {
        return null;
    }

    public void recycle() {
    }
}
