// Stand-in for the outside engine com.alvaza: ParticleObject, a particle emitter the camera recorder draws over
// its preview or the editor over its video: its config (how many particles at most, source rendering mode), size,
// speed and density (0..1) and the
// point it emits from (0..1 of the preview). There is no renderer on the host: the values are kept.
package com.alvaza.models;

import android.graphics.PointF;

public class ParticleObject {
    public static class Config {
        private int maxParticles;
        private int sourceRendingMode;

        public Config(int maxParticles, int sourceRendingMode) {
            this.maxParticles = maxParticles;
            this.sourceRendingMode = sourceRendingMode;
        }

        public int getMaxParticles() {
            return maxParticles;
        }

        public void setMaxParticles(int maxParticles) {
            this.maxParticles = maxParticles;
        }

        public int getSourceRendingMode() {
            return sourceRendingMode;
        }

        public Config copy() {
            return new Config(maxParticles, sourceRendingMode);
        }
    }

    private final Config config;
    private float size;
    private float speed;
    private float density = 0.5f;
    private final PointF emitPosition = new PointF(0.5f, 0.5f);

    public ParticleObject(Config config, float size, float speed) {
        this.config = config;
        this.size = size;
        this.speed = speed;
    }

    public Config getConfig() {
        return config;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setEmitPosition(PointF point) {
        emitPosition.set(point);
    }

    /** Takes the config, size and speed set since into the running effect. */
    public void refreshConfig() {
    }
}
