package com.dalrivio.lite.demo.audio;

import com.alvaza.models.MusicFilterType;

/**
 * The recording settings the recorder's fragments read and change on their host.
 */
public interface IRecordCallback {
    int getAppFactor();

    void setAppFactor(int value);

    int getMICFactor();

    void setMICFactor(int value);

    int getNsLevel();

    /**
     * @param level noise suppression: -1 off, 0 to 3 light to strong
     */
    void setNsLevel(int level);

    void setFilterType(MusicFilterType type, int index);
}
