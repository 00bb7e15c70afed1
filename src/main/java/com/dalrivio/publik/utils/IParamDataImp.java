package com.dalrivio.publik.utils;

import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.model.CollageInfo;

/**
 * The lite screens' edit settings: watermark, filter, MV (id and aspect ratio, whether its music
 * is dropped) and the edit's length (ms).
 */
public class IParamDataImp implements IParamData {
    private CollageInfo watermark;
    private VisualFilterConfig lookupConfig;
    private int filterIndex = 0;
    private int mvId = 0;
    private float mvAsp = 0;
    private boolean removeMVMusic = false;
    private int duration;

    @Override
    public CollageInfo getWatermark() {
        return watermark;
    }

    @Override
    public void setWatermark(CollageInfo watermark) {
        this.watermark = watermark;
    }

    /**
     * The lookup filter chosen; null for none.
     */
    public VisualFilterConfig getLookupConfig() {
        return lookupConfig;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    /**
     * The lookup filter picked and its place in the filter list.
     */
    public void setLookupConfig(VisualFilterConfig lookupConfig, int filterIndex) {
        this.lookupConfig = lookupConfig;
        this.filterIndex = filterIndex;
    }

    /**
     * The MV chosen (0 none) and its width / height ratio.
     */
    public void setMVId(int id, float aspectRatio) {
        mvId = id;
        mvAsp = aspectRatio;
    }

    public int getMVId() {
        return mvId;
    }

    public float getMVAsp() {
        return mvAsp;
    }

    public boolean isRemoveMVMusic() {
        return removeMVMusic;
    }

    public void setRemoveMVMusic(boolean remove) {
        removeMVMusic = remove;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
