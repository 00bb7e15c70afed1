// Stand-in for the outside engine com.alvaza: MVInfo.
package com.alvaza.models;

public class MVInfo {

    public float getAspectRatio() {
        return 0;
    }

    public float getHeadDuration() {
        return 0;
    }

    public int getId() {
        return 0;
    }

    public float getLastDuration() {
        return 0;
    }
}
