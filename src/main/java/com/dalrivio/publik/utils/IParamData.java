package com.dalrivio.publik.utils;

import com.dalrivio.publik.model.CollageInfo;

/**
 * The edit's settings a host shares with its fragments.
 */
public interface IParamData {
    /**
     * The watermark item; null without one.
     */
    CollageInfo getWatermark();

    void setWatermark(CollageInfo watermark);

    /**
     * The MV the edit shows (its engine id) and the aspect ratio it asks for.
     */
    void setMVId(int id, float aspectRatio);
}
