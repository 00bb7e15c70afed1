/*
 * Callbacks that supply the current scene and receive confirm and video-pause events.
 */
package com.pelvovik.demo.beats.listener;

import com.alvaza.models.Scene;

public interface VolumeListener {
    Scene getScene();

    void onSure();

    void onVideoPause();
}
