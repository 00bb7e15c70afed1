// Stand-in for the outside engine com.alvaza: MVInfo, a registered MV package (id, folder, its head and tail).
package com.alvaza.models;

public class MVInfo {
    private final int id;
    private final String path;
    private float aspectRatio;
    private float headDuration, lastDuration;

    public MVInfo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    /** What the package's own description gives. */
    public void set(float aspectRatio, float headDuration, float lastDuration) {
        this.aspectRatio = aspectRatio;
        this.headDuration = headDuration;
        this.lastDuration = lastDuration;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getHeadDuration() {
        return headDuration;
    }

    public float getLastDuration() {
        return lastDuration;
    }
}
