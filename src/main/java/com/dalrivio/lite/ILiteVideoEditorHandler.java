package com.dalrivio.lite;

import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.model.particle.AETemplateInfo;

/**
 * What a lite editing screen offers the fragments it hosts: the editor handler the shared publik fragments take (player
 * and engine, playback, the fragments' answers), and the AE template chosen.
 */
public interface ILiteVideoEditorHandler extends IVideoEditorHandler {

    default boolean isPlaying() {
        return getEditor().isPlaying();
    }

    /**
     * The preview's aspect ratio changed; a screen that follows it overrides this.
     */
    default void onProportionChanged(float aspectRatio) {
    }

    void setAETemplateInfo(AETemplateInfo info);
}
