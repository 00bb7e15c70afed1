package com.pelvovik.demo.beats.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * Supplies the preview container, the scenes and the virtual video to the canvas (background)
 * panel, and receives its pause events.
 */
public interface BackgroundListener {
    FrameLayout getContainer();

    ArrayList<Scene> getSceneList();

    Scene getScene();

    VirtualVideo getVirtualVideo();

    void onVideoPause();
}
