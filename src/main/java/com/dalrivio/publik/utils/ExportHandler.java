package com.dalrivio.publik.utils;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.EffectInfo;

import java.util.List;

/**
 * Puts the parts an editing screen keeps beside its scenes (effects, music) on an editor, for
 * the preview and the export alike.
 */
public class ExportHandler {

    public static void addEffects(VirtualVideo editor, List<EffectInfo> effects) {
        if (effects == null) {
            return;
        }
        for (EffectInfo effect : effects) {
            editor.addEffect(effect);
        }
    }

    /**
     * The chosen music at volume musicFactor (none when null), the other tracks, and the MV's own
     * music dropped when removeMVMusic.
     */
    public static void addMusic(VirtualVideo editor, Music music, List<Music> others, boolean removeMVMusic,
                                IParamDataImp paramData, int musicFactor) {
        editor.removeMVMusic(removeMVMusic);
        try {
            if (music != null) {
                music.setMixFactor(musicFactor);
                editor.addMusic(music);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        for (Music other : others) {
            try {
                editor.addMusic(other);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
