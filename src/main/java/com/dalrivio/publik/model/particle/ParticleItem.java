package com.dalrivio.publik.model.particle;

import com.alvaza.models.ParticleObject;

/**
 * One emitter of a particle effect, and the face or hand point it follows (null: it stays where
 * it is put, or where the user touches).
 */
public class ParticleItem {
    private final ParticleObject particle;
    private final DetectionPoint detectionPoint;

    public ParticleItem(ParticleObject particle, DetectionPoint detectionPoint) {
        this.particle = particle;
        this.detectionPoint = detectionPoint;
    }

    public ParticleObject getParticle() {
        return particle;
    }

    public DetectionPoint getDetectionPoint() {
        return detectionPoint;
    }
}
