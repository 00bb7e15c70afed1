/*
 * Callbacks that supply the scene, scene list, VirtualVideo and transition duration, and receive
 * confirm and play-state events.
 */
package com.pelvovik.demo.beats.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public interface TransitionListener {
    ArrayList<Scene> getSceneList();

    void onSure();

    Scene getScene();

    VirtualVideo getVirtualVideo();

    float getTransitionDuration();

    void onPlayStateChanged(boolean b);
}
