package com.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

/**
 * Holds a live room's collage, scenes, stickers, words, sound and a BeautyData. When a collage is
 * set, each beauty setter rebuilds the filter list and pushes it through changeFilterList. A
 * setting made before setCollage is stored, but reaches the collage only with the next setter
 * call.
 */
public class LiveRoomData {
    private CollageInfo collage;
    private final ArrayList<Scene> scenes = new ArrayList<>();
    private final BeautyData beautyData = new BeautyData();

    private final ArrayList<StickerInfo> stickers = new ArrayList<>();
    private final ArrayList<WordInfoExt> words = new ArrayList<>();

    private SoundInfo sound;


    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty config) {
        beautyData.setSkinBeauty(config);
        //及时更新特效
        if (null != collage)
            collage.changeFilterList(beautyData.getFilterConfigs());
    }

    public void setFaceInfo(float bigEyes, float faceLift, BeautyFaceInfo faceBeautyInfo) {
        beautyData.setFaceInfo(bigEyes, faceLift, faceBeautyInfo);
        if (null != collage)
            collage.changeFilterList(beautyData.getFilterConfigs());
    }

    /**
     * Without a collage the points are not stored at all. With one, the list is pushed only when
     * face shaping is active.
     */
    public void setFacePoints(PointF[] originalPoints, PointF[] sensePoints, float scale) {
        if (null != collage) {
            boolean faceAdjusted = beautyData.setFacePoints(originalPoints, sensePoints, scale);
            if (faceAdjusted)
                collage.changeFilterList(beautyData.getFilterConfigs());
        }
    }

    public void setFilter(FilterInfo filterInfo) {
        beautyData.setFilterInfo(filterInfo);
        if (null != collage) {
            collage.changeFilterList(beautyData.getFilterConfigs());
        }
    }

    public CollageInfo getCollage() {
        return collage;
    }

    public FilterInfo getFilterInfo() {
        return beautyData.getFilterInfo();
    }

    public SoundInfo getSound() {
        return sound;
    }

    /**
     * The getters return the internal lists themselves, so callers that change them change this
     * object.
     */
    public ArrayList<Scene> getScenes() {
        return scenes;
    }

    public ArrayList<StickerInfo> getStickers() {
        return stickers;
    }

    public ArrayList<WordInfoExt> getWords() {
        return words;
    }

    public boolean isFaceAdjusted() {
        return beautyData.isFaceAdjusted();
    }

    public boolean isAutoKeying() {
        return beautyData.isAutoKeying();
    }

    public void setCollage(CollageInfo collage) {
        this.collage = collage;
    }

    public void setAutoKeying(boolean autoKeying) {
        beautyData.setAutoKeying(autoKeying);
        if (null != collage) {
            collage.changeFilterList(beautyData.getFilterConfigs());
        }
    }

    public void setSound(SoundInfo sound) {
        this.sound = sound;
    }

    /**
     * Passing the held list itself returns early, because clearing it first would empty the source
     * before addAll. A null list clears all scenes.
     */
    public void setScenes(ArrayList<Scene> scenes) {
        if (scenes == this.scenes)
            return;
        this.scenes.clear();
        if (null != scenes)
            this.scenes.addAll(scenes);
    }
}
