package com.dalrivio.publik.model;

/**
 * A caption animation (in, out or loop): its name, the folder of its pack and how long it plays
 * (seconds).
 */
public class AnimInfo {
    /**
     * An animation plays half a second unless its pack says otherwise.
     */
    public static final float DEFAULT_DURATION = 0.5f;
    private final String name;
    private final String localPath;
    private final float animDuration;

    public AnimInfo(String name, String localPath, float animDuration) {
        this.name = name;
        this.localPath = localPath;
        this.animDuration = animDuration;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public float getAnimDuration() {
        return animDuration;
    }
}
