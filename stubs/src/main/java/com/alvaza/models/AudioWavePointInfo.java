// Stand-in for the outside engine com.alvaza: AudioWavePointInfo, a waveform as the loudest sample per step.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AudioWavePointInfo {
    private final List<AudioWavePoint> wavePoints = new ArrayList<>();

    public List<AudioWavePoint> getWavePoints() {
        return wavePoints;
    }

    public static class AudioWavePoint {
        private final float time;
        private final float left, right;

        public AudioWavePoint(float time, float left, float right) {
            this.time = time;
            this.left = left;
            this.right = right;
        }

        public float getTime() {
            return time;
        }

        public float getLeftCHMaximum() {
            return left;
        }

        public float getRightCHMaximum() {
            return right;
        }
    }
}
