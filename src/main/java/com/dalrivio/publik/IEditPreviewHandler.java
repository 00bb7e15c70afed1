package com.dalrivio.publik;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Transition;

import java.util.List;

/**
 * What the transition page needs of its editing screen: the player, and where its choices go
 * (applyToAll: to every cut, not only the current one).
 */
public interface IEditPreviewHandler {
    VirtualVideoView getEditor();

    void onTransitionChanged(List<Transition> transitions, boolean applyToAll);

    /**
     * duration in seconds.
     */
    void onTransitionDurationChanged(float duration, boolean applyToAll);

    void onSure();

    void onBack();
}
