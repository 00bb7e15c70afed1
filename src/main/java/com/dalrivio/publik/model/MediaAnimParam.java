package com.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip's keyframe animation: one frame per keyframe, each with its place (AnimationObject),
 * the rotation the user gave it (angle) and the rotation it is shown at after an edit of the
 * whole animation (dstAngle).
 */
public class MediaAnimParam {
    private final List<IFrame> mList = new ArrayList<>();

    public List<IFrame> getList() {
        return mList;
    }

    public static class IFrame {
        private AnimationObject mAnimationObject;
        private float mAngle;
        private float mDstAngle;

        public AnimationObject getAnimationObject() {
            return mAnimationObject;
        }

        public float getAngle() {
            return mAngle;
        }

        public float getDstAngle() {
            return mDstAngle;
        }

        public void setDstAngle(float dstAngle) {
            mDstAngle = dstAngle;
        }
    }
}
