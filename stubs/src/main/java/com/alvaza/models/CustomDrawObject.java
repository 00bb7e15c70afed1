// Stand-in for the outside engine com.alvaza: CustomDrawObject, an overlay the app draws itself on each frame
// for its duration (seconds). Nothing is rendered here, so draw is never called.
package com.alvaza.models;

public abstract class CustomDrawObject {
    private final float duration;

    public CustomDrawObject(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public abstract void draw(CanvasObject canvasObject, float currentTime);

    public abstract CustomDrawObject copy();
}
