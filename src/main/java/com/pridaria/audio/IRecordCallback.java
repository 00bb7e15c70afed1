package com.pridaria.audio;

import com.alvaza.models.MusicFilterType;

/**
 * Implemented by the recording screen; the settings panels (effect, noise suppression, volume)
 * read and change the recording parameters through it.
 */
public interface IRecordCallback {
    int getNsLevel();

    void setNsLevel(int value);

    int getMICFactor();

    void setMICFactor(int value);

    int getAppFactor();

    void setAppFactor(int value);

    void setFilterType(MusicFilterType type, int filterIndex);
}
