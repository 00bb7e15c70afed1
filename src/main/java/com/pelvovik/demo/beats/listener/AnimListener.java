/*
 * Callbacks that supply the current scene and scene list and receive confirm, pause and play-state
 * events.
 */
package com.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

import java.util.ArrayList;

public interface AnimListener {
    Scene getScene();

    void onSure();

    ArrayList<Scene> getSceneList();

    void onVideoPause();

    void onPlayStateChanged(boolean isPlaying);
}
