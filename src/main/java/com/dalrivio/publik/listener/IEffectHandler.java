package com.dalrivio.publik.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

/**
 * What a host offers its special-effect fragment.
 */
public interface IEffectHandler {
    ArrayList<EffectInfo> getEffectInfos();

    VirtualVideoView getPlayer();

    /**
     * The media played backwards, for the effects that need it.
     */
    MediaObject getReverseMediaObjcet();

    /**
     * An engine for taking frames.
     */
    VirtualVideo getSnapVideo();

    /**
     * Shows the effects in the preview.
     */
    void updateEffects(ArrayList<EffectInfo> list);

    /**
     * Shows the effects in the preview, rebuilding it, and goes to position (ms).
     */
    void updateEffectsReload(ArrayList<EffectInfo> list, int position);

    void onEffectSure(ArrayList<EffectInfo> list);

    void onEffectBackToMain();
}
