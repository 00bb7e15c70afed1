package com.pelvovik.listener;

import android.widget.FrameLayout;

import com.pelvovik.model.CollageInfo;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits position, duration, play state, pause and seek from VideoListener.
 */
public interface VideoHandlerListener extends VideoListener {
    boolean isCanAdd(int type);

    void stopPreview();

    void onEditReady();

    boolean isPlayable();

    void onRefresh(boolean seek);

    boolean isEditing();

    void clearSelection();

    void resetEditor();

    void onEffectSelected(int type, String path);

    /**
     * targetTime, targetDuration and endTime are all plain ints in the same unit.
     */
    void onPreview(int targetTime, int targetDuration, int endTime);

    /**
     * The layout of range is not fixed by this interface.
     */
    void onSpeed(boolean enable, int[] range);

    void onIndexChanged(int index);

    boolean applyEffect(EffectInfo item, String path, boolean isAdd);

    void updateEffect(EffectInfo item, String originPath, int flowId);

    void onTimeChanged(int time);

    int[] getIndexTime();

    List<Scene> getSceneList();

    void refreshView();

    FrameLayout getContainer();

    VirtualVideoView getEditor();

    int getSceneNum();

    void setTransitions(ArrayList<Transition> transitions);

    Scene getCurrentScene();

    /**
     * Unregister later with the same instance that was registered here.
     */
    void registerPositionListener(PreviewPositionListener listener);

    void unregisterPositionListener(PreviewPositionListener listener);

    VirtualVideo getEditorVideo();

    List<CollageInfo> getCollageInfoList();

    void setAsp(float asp);

    void setControlsVisible(boolean visible);

    void setSeekEnabled(boolean seek);

    void onSubtitleChanged(String text);

    /**
     * The player has prepared the current video (pages without a prepare step: while it may play).
     */
    default boolean isPrepared() {
        return isPlayable();
    }

    /**
     * Redraws the timeline after an item's duration changed (pages without one: the preview).
     */
    default void refreshTimeline() {
        onRefresh(false);
    }

    /**
     * Closes the edit panel that is shown, as leaving a sub-menu does.
     */
    default void exitFragment(boolean goHome) {
        setSeekEnabled(false);
    }
}
