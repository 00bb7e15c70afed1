// Stand-in for the outside engine com.alvaza: RecorderConfig.
package com.alvaza.recorder.api;

public class RecorderConfig {

    public static RecorderConfig setVideoSize(int p0, int p1) {
        return null;
    }
}
