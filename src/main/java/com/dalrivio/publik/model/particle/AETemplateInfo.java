package com.dalrivio.publik.model.particle;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An AE (After Effects) template: its list entry (name, cover, icon, url, group, update time, the
 * zip it came in) and what AETemplateUtils.parseAE reads from the unpacked zip (the AE data file,
 * music, opening / ending seconds, frame rate, backgrounds, blend effects, preprocess steps). The
 * AE fragment is loaded from the data path later; the user's media fill its editable layers.
 */
public class AETemplateInfo {
    private String name;
    private String url;
    private String coverUrl;
    private String iconPath;
    private String groupId;
    private String zipFile;
    private long updatetime;
    private String dataPath;
    private Music music;
    private float opening;
    private float ending;
    private int frameRate = 25;
    private int durationMs;
    private boolean swDecode;
    private int editLayerNum;
    private AEFragmentInfo aeFragmentInfo;
    private final List<BackgroundMedia> background = new ArrayList<>();
    private final List<BlendEffectObject> blendEffectObject = new ArrayList<>();
    private final List<PreProcessInfo> processInfoList = new ArrayList<>();
    private final List<MediaObject> mediaObjects = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public float getOpening() {
        return opening;
    }

    public void setOpening(float opening) {
        this.opening = opening;
    }

    public float getEnding() {
        return ending;
    }

    public void setEnding(float ending) {
        this.ending = ending;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isSwDecode() {
        return swDecode;
    }

    public void setSwDecode(boolean swDecode) {
        this.swDecode = swDecode;
    }

    public void setEditLayerNum(int editLayerNum) {
        this.editLayerNum = editLayerNum;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return aeFragmentInfo;
    }

    /**
     * fromZip false: the fragment was loaded from the data path at run time.
     */
    public void setAEFragmentInfo(boolean fromZip, AEFragmentInfo info) {
        this.aeFragmentInfo = info;
    }

    public List<BackgroundMedia> getBackground() {
        return background;
    }

    public List<BlendEffectObject> getBlendEffectObject() {
        return blendEffectObject;
    }

    public List<PreProcessInfo> getProcessInfoList() {
        return processInfoList;
    }

    public void setMediaObjects(List<MediaObject> list) {
        mediaObjects.clear();
        if (list != null) {
            mediaObjects.addAll(list);
        }
    }

    /**
     * Drops the media filled in and the loaded fragment, so the template can be filled anew.
     */
    public void clear() {
        mediaObjects.clear();
        aeFragmentInfo = null;
    }
}
