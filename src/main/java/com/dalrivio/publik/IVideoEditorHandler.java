package com.dalrivio.publik;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.VisualFilterConfig;

/**
 * What an editing screen offers the fragments it hosts: its player and engine, playback, and the
 * fragments' answers (sure / back).
 */
public interface IVideoEditorHandler {

    /**
     * Follows the player; times in milliseconds.
     */
    interface EditorPreivewPositionListener {
        void onEditorGetPosition(int position, int duration);

        void onEditorPrepred();

        default void onEditorPreviewComplete() {
        }
    }

    VirtualVideoView getEditor();

    /**
     * The engine that plays the preview.
     */
    VirtualVideo getEditorVideo();

    /**
     * An engine for taking frames, apart from the preview's.
     */
    VirtualVideo getSnapshotEditor();

    FrameLayout getSubEditorParent();

    void reload(boolean onlyMusic);

    void seekTo(int msec);

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void registerEditorPostionListener(EditorPreivewPositionListener listener);

    void unregisterEditorProgressListener(EditorPreivewPositionListener listener);

    void changeAnimation(int animation);

    void changeFilterLookup(VisualFilterConfig lookupConfig, int lookupIndex, String extraParams);

    int getCurrentLookupIndex();

    void removeMvMusic(boolean needReload);

    boolean isMediaMute();

    /**
     * Plays part of the edit: a negative datas previews the part before start, else the part
     * after; duration in milliseconds.
     */
    void onPreview(int datas, int start, int duration);

    void onProportionChanged(float aspectRatio);

    void onBackgroundModeChanged(boolean isBlur);

    void onBackgroundColorChanged(int color);

    /**
     * The fragment's change is kept.
     */
    void onSure();

    /**
     * The fragment's change is dropped.
     */
    void onBack();

    void cancel();

    void cancelLoading();
}
