package com.pelvovik.model;

/**
 * Tag of a caption keyframe: the caption's size scale (disf) at that frame.
 */
public class AnimationTagInfo {
    private final float disf;

    public AnimationTagInfo(float disf) {
        this.disf = disf;
    }
}
