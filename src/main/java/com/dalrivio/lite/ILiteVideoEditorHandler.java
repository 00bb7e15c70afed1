package com.dalrivio.lite;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.model.particle.AETemplateInfo;

/**
 * What a lite editing screen offers the fragments it hosts (the shared publik fragments take it as their IVideoEditorHandler): its player and engine, playback, the
 * fragments' answers and the AE template chosen.
 */
public interface ILiteVideoEditorHandler extends IVideoEditorHandler {

    VirtualVideoView getEditor();

    default boolean isPlaying() {
        return getEditor().isPlaying();
    }

    /**
     * The preview's aspect ratio changed; a screen that follows it overrides this.
     */
    default void onProportionChanged(float aspectRatio) {
    }

    VirtualVideo getEditorVideo();

    VirtualVideo getSnapshotEditor();

    FrameLayout getSubEditorParent();

    void reload(boolean onlyMusic);

    void seekTo(int msec);

    void start();

    void pause();

    void stop();

    int getCurrentPosition();

    int getDuration();

    void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener listener);

    void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener listener);

    void changeAnimation(int animation);

    void changeFilterLookup(VisualFilterConfig lookupConfig, int lookupIndex, String extraParams);

    int getCurrentLookupIndex();

    void removeMvMusic(boolean needReload);

    boolean isMediaMute();

    void onPreview(int datas, int start, int duration);

    void onBackgroundModeChanged(boolean isBlur);

    void onBackgroundColorChanged(int color);

    void onSure();

    void onBack();

    void cancel();

    void cancelLoading();

    void setAETemplateInfo(AETemplateInfo info);
}
