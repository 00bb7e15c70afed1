package com.dalrivio.publik.model.particle;

/**
 * Where a particle effect is emitted from: a point of the face (eyes, mouth) or a hand gesture
 * (thumbs-up, pointing finger, finger heart).
 */
public enum DetectionPoint {
    eyeLeft, eyeRight, mouth, handGood, handPoint, lovePoint
}
