/*
 * Supplies a video view, its VirtualVideo and the current position, and takes updated data and
 * deletions by index.
 */
package com.pelvovik.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

public interface TimeDataListener<T> {
    void updateData(T videoInfo, boolean showCut);

    VirtualVideoView getVideoView();

    VirtualVideo getVirtualVideo();

    int getCurrentPosition();

    void onDelete(int deletePostion);

}
