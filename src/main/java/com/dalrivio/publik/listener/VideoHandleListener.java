package com.dalrivio.publik.listener;

import com.alvaza.models.Scene;

import java.util.List;

/**
 * The scenes a host edits, for its fragments.
 */
public interface VideoHandleListener {
    List<Scene> getSceneList();

    /**
     * The scene being edited; null when the edit covers all scenes.
     */
    Scene getCurrenScene();

    int getCurrentIndex();

    /**
     * @return the play position in milliseconds
     */
    int getCurrentPosition();
}
