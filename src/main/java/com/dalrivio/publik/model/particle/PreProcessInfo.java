package com.dalrivio.publik.model.particle;

/**
 * A step an AE template asks of the camera frames before they reach it; "segment" is the
 * portrait segmentation (the background is cut away).
 */
public class PreProcessInfo {
    private final String type;

    public PreProcessInfo(String type) {
        this.type = type;
    }

    public boolean isSegment() {
        return "segment".equals(type);
    }
}
