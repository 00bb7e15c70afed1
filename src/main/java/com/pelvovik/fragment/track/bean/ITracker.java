package com.pelvovik.fragment.track.bean;

import com.alvaza.VirtualVideo;

/**
 * A timeline item that can follow a tracked object: its range (ms), the tracking switch, and the
 * key frames the tracking writes into it.
 */
public interface ITracker {

    int getTimeLineFrom();

    int getTimeLineTo();

    boolean isEnableTracking();

    void setEnableTracking(boolean enable);

    void clearAllKeyFrame();

    /**
     * @param time        seconds from the item's start
     * @param x           centre x (0..1 of the preview)
     * @param y           centre y (0..1 of the preview)
     * @param widthScale  width against the width when tracking started
     * @param heightScale height against the height when tracking started
     */
    void addFrameRect(float time, float x, float y, float widthScale, float heightScale);

    /**
     * Puts the key frames into the editor's video again.
     */
    void trackerRefresh(VirtualVideo virtualVideo);
}
