/*
 * Holds the keyframes that one named media animation gives a clip, and moves them through a
 * Parcel. Each IFrame keeps the angle it was built with, a dstAngle that starts equal to it and
 * can change later, and the engine AnimationObject for that frame. The outer class parcels the
 * name, the duration and the frame list in that order, and IFrame's CREATOR rebuilds the list.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体动画 (AnimInfo) 套到一个片段上的关键帧: 每帧的角度与引擎动画对象
 */
public class MediaAnimParam implements Parcelable {

    /**
     * 一帧: 原角度、偏移后的角度、动画对象
     */
    public static class IFrame implements Parcelable {
        private final float angle;
        /**
         * Starts equal to angle and is the only field of a frame that can change after
         * construction.
         */
        private float dstAngle;
        private final AnimationObject animationObject;

        public IFrame(float angle, AnimationObject animationObject) {
            this.angle = angle;
            this.dstAngle = angle;
            this.animationObject = animationObject;
        }

        public float getAngle() {
            return angle;
        }

        public float getDstAngle() {
            return dstAngle;
        }

        public void setDstAngle(float dstAngle) {
            this.dstAngle = dstAngle;
        }

        public AnimationObject getAnimationObject() {
            return animationObject;
        }

        /**
         * Must read in the order writeToParcel writes: angle, then dstAngle, then the
         * AnimationObject, using that class's loader.
         */
        protected IFrame(Parcel in) {
            angle = in.readFloat();
            dstAngle = in.readFloat();
            animationObject = in.readParcelable(AnimationObject.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(angle);
            dest.writeFloat(dstAngle);
            dest.writeParcelable(animationObject, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
            @Override
            public IFrame createFromParcel(Parcel in) {
                return new IFrame(in);
            }

            @Override
            public IFrame[] newArray(int size) {
                return new IFrame[size];
            }
        };
    }

    private final String name;
    private float animationDuration;
    /**
     * Not final: setList replaces it with the caller's own list, and the Parcel constructor
     * replaces it with one built by createTypedArrayList.
     */
    private List<IFrame> list = new ArrayList<>();

    public MediaAnimParam(String name) {
        this.name = name;
    }

    /**
     * 动画时长 (秒)
     */
    public void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }

    public List<IFrame> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setList(List<IFrame> list) {
        this.list = list;
    }

    protected MediaAnimParam(Parcel in) {
        name = in.readString();
        animationDuration = in.readFloat();
        // Needs IFrame.CREATOR to match the writeTypedList call in writeToParcel.
        list = in.createTypedArrayList(IFrame.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(animationDuration);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaAnimParam> CREATOR = new Creator<MediaAnimParam>() {
        @Override
        public MediaAnimParam createFromParcel(Parcel in) {
            return new MediaAnimParam(in);
        }

        @Override
        public MediaAnimParam[] newArray(int size) {
            return new MediaAnimParam[size];
        }
    };
}
