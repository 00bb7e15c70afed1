/*
 * Holds a draft's listing fields directly and its editing content either decoded into fields or as
 * a marshalled byte array. setData stores the bytes from storage; calls that need the content
 * (getSceneNum, getMusicNum, onUpgrade, restoreData) decode them once and drop the array, while
 * getData returns the undecoded bytes or marshals the current fields. writeData and readData must
 * keep one field order and type sequence, since the bytes carry no field names. The draft
 * directory is derived from the creation time unless setBackup supplies one.
 */
package com.pelvovik.model;

import android.content.Context;
import android.os.Parcel;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 一个草稿: 列表信息 (名称、封面、时间、时长) 和编辑数据 (场景、音乐、字幕、画中画、封面、比例…)。
 * 编辑数据存为一个 Parcel 字节数组 (getData)，restoreData 时才解出；界面和导出配置不存 (打开时用 SDK 当前的配置)。
 */
public class ShortVideoInfoImp implements IShortVideoInfo {

    /**
     * Stays -1 until setId assigns a value.
     */
    private int id = -1;
    private String name;
    private String cover;
    private long createTime;
    private long updateTime;
    private float duration;
    /**
     * Derived lazily by getBasePath, or supplied by setBackup.
     */
    private String basePath;
    private long draftSize;
    private String uBid;
    private boolean upload;
    private boolean backup;
    private String backupFile;
    /**
     * 备份恢复的草稿在首次打开时要恢复资源
     */
    private boolean backupRecover;
    /**
     * 预览尺寸变化后需要重新适配字幕、贴纸等
     */
    private boolean afreshApply;

    /**
     * Non-null means the content is still packed; the list and object fields then hold their
     * defaults rather than the draft's data.
     */
    private byte[] data;
    /**
     * Lists start empty, so counts and getters work on a new draft before any data exists.
     */
    private ArrayList<Scene> sceneList = new ArrayList<>();
    private ArrayList<SoundInfo> musicInfos = new ArrayList<>();
    private ArrayList<WordInfoExt> wordInfoList = new ArrayList<>();
    private ArrayList<CollageInfo> collageInfos = new ArrayList<>();
    private CollageInfo watermark;
    private MediaCoverInfo coverInfo;
    private RulerInfo rulerInfo;
    private boolean ending;
    private boolean template;
    private int curProportion;
    private float proportionAsp;
    private int previewWidth;
    private int previewHeight;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfiguration;

    public ShortVideoInfoImp() {
        // A new draft takes the current clock time as both creation and update time, with zero
        // duration.
        this(System.currentTimeMillis(), 0);
    }

    public ShortVideoInfoImp(long createTime, float duration) {
        this.createTime = createTime;
        this.updateTime = createTime;
        this.duration = duration;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public void setTime(long createTime, long updateTime) {
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public int getSceneNum() {
        // Decoding first makes the count reflect the stored content instead of the empty default
        // list.
        restoreData(null);
        return sceneList.size();
    }

    @Override
    public int getMusicNum() {
        restoreData(null);
        return musicInfos.size();
    }

    /**
     * 草稿资源目录 (按创建时间)
     */
    @Override
    public String getBasePath() {
        if (basePath == null) {
            // Built once by PathUtils.getFilePath from the draft directory and the creation time
            // as a decimal string; a later setTime does not change the cached path.
            basePath = PathUtils.getFilePath(PathUtils.getDraftPath(), String.valueOf(createTime));
        }
        return basePath;
    }

    @Override
    public long getDraftSize() {
        return draftSize;
    }

    public void setDraftSize(long draftSize) {
        this.draftSize = draftSize;
    }

    @Override
    public String getUBid() {
        return uBid;
    }

    @Override
    public void setUBid(String uBid) {
        this.uBid = uBid;
    }

    @Override
    public boolean isUpload() {
        return upload;
    }

    @Override
    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    @Override
    public boolean isBackup() {
        return backup;
    }

    @Override
    public String getBackupFile() {
        return backupFile;
    }

    @Override
    public boolean isBackupDownload() {
        // False while basePath is unset, even if the directory exists on disk, because only
        // setBackup or getBasePath fill it.
        return basePath != null && FileUtils.isExist(basePath);
    }

    /**
     * 编辑数据是否还没解出
     */
    @Override
    public boolean isUpgrade() {
        return data != null;
    }

    @Override
    public void onUpgrade() {
        restoreData(null);
    }

    /**
     * 备份草稿 (云端或解压的备份)
     */
    public void setBackup(String basePath, String name, String uBid, String backupFile, String cover) {
        this.basePath = basePath;
        this.name = name;
        this.uBid = uBid;
        this.backupFile = backupFile;
        this.cover = cover;
        backup = true;
        // Both flags go on together: the draft counts as a backup and needs its resources restored
        // on first open, until setBackupRecover(false) clears it.
        backupRecover = true;
    }

    public boolean isBackupRecover() {
        return backupRecover;
    }

    public void setBackupRecover(boolean backupRecover) {
        this.backupRecover = backupRecover;
    }

    public boolean isAfreshApply() {
        return afreshApply;
    }

    public void setAfreshApply(boolean afreshApply) {
        this.afreshApply = afreshApply;
    }

    /**
     * 草稿目录建好，预览尺寸以打开它的编辑页为准
     */
    public void moveToDraft(Context context) {
        // mkdirs leaves an existing directory unchanged, so calling this again does no harm.
        new File(getBasePath()).mkdirs();
        afreshApply = true;
    }

    /**
     * 解出编辑数据
     */
    public void restoreData(Context context) {
        if (data == null) {
            // Already decoded, or nothing was stored: repeated calls return here at once.
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end, so it must go back to 0 before
            // reading.
            parcel.setDataPosition(0);
            readData(parcel);
            // Cleared only after readData succeeds; if reading throws, the bytes stay for another
            // attempt and finally still recycles the parcel.
            data = null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * @param afresh 预览尺寸已变，字幕、贴纸等要重新适配
     */
    public void restoreData(Context context, boolean afresh) {
        restoreData(context);
        // The flag is set even when nothing was decoded, so this call can also just mark or clear
        // re-fitting.
        afreshApply = afresh;
    }

    /**
     * 编辑数据 (写入数据库)
     */
    public byte[] getData() {
        if (data != null) {
            // Undecoded bytes go back as they are, avoiding a decode and re-encode for a draft
            // that was never opened.
            return data;
        }
        Parcel parcel = Parcel.obtain();
        try {
            writeData(parcel);
            // marshall copies the parcel contents into a new array before recycle returns the
            // parcel to the pool.
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * 由数据库读出，restoreData 时解出
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    private void writeData(Parcel parcel) {
        // Scenes use the typed form and come back through Scene.CREATOR; the other lists and
        // single objects go through writeList and writeValue, which tag each value with its type
        // so readArrayList and readValue can rebuild it.
        parcel.writeTypedList(sceneList);
        parcel.writeList(musicInfos);
        parcel.writeList(wordInfoList);
        parcel.writeList(collageInfos);
        parcel.writeValue(watermark);
        parcel.writeValue(coverInfo);
        parcel.writeValue(rulerInfo);
        // Booleans are stored as 1 or 0; readData treats only 1 as true.
        parcel.writeInt(ending ? 1 : 0);
        parcel.writeInt(template ? 1 : 0);
        parcel.writeInt(curProportion);
        parcel.writeFloat(proportionAsp);
        parcel.writeInt(previewWidth);
        parcel.writeInt(previewHeight);
    }

    @SuppressWarnings("unchecked")
    private void readData(Parcel parcel) {
        // The app's class loader is needed to rebuild the app's own types stored by value.
        ClassLoader loader = getClass().getClassLoader();
        // The default lists are replaced outright, so lists obtained earlier from the getters no
        // longer belong to the draft.
        sceneList = parcel.createTypedArrayList(Scene.CREATOR);
        musicInfos = parcel.readArrayList(loader);
        wordInfoList = parcel.readArrayList(loader);
        collageInfos = parcel.readArrayList(loader);
        watermark = (CollageInfo) parcel.readValue(loader);
        coverInfo = (MediaCoverInfo) parcel.readValue(loader);
        rulerInfo = (RulerInfo) parcel.readValue(loader);
        ending = parcel.readInt() == 1;
        template = parcel.readInt() == 1;
        curProportion = parcel.readInt();
        proportionAsp = parcel.readFloat();
        previewWidth = parcel.readInt();
        previewHeight = parcel.readInt();
    }

    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    public void setSceneList(ArrayList<Scene> sceneList) {
        this.sceneList = sceneList;
    }

    public ArrayList<SoundInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<SoundInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }

    public ArrayList<WordInfoExt> getWordInfoList() {
        return wordInfoList;
    }

    public void setWordInfoList(ArrayList<WordInfoExt> wordInfoList) {
        this.wordInfoList = wordInfoList;
    }

    public ArrayList<CollageInfo> getCollageInfos() {
        return collageInfos;
    }

    public void setCollageInfos(ArrayList<CollageInfo> collageInfos) {
        this.collageInfos = collageInfos;
    }

    public CollageInfo getWatermark() {
        return watermark;
    }

    public void setWatermark(CollageInfo watermark) {
        this.watermark = watermark;
    }

    public MediaCoverInfo getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(MediaCoverInfo coverInfo) {
        this.coverInfo = coverInfo;
    }

    public RulerInfo getRulerInfo() {
        return rulerInfo;
    }

    public void setRulerInfo(RulerInfo rulerInfo) {
        this.rulerInfo = rulerInfo;
    }

    /**
     * 是否有片尾
     */
    public boolean isEnding() {
        return ending;
    }

    public void setEnding(boolean ending) {
        this.ending = ending;
    }

    /**
     * 是否由模板生成
     */
    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    /**
     * 比例样式 (0 原始, 1 自由, 2 固定)
     */
    public int getCurProportion() {
        return curProportion;
    }

    /**
     * 预览宽高比
     */
    public float getProportionAsp() {
        return proportionAsp;
    }

    public void setProportion(int curProportion, float proportionAsp) {
        this.curProportion = curProportion;
        this.proportionAsp = proportionAsp;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public UIConfiguration getUIConfiguration() {
        return uiConfiguration;
    }

    public void setUIConfiguration(UIConfiguration uiConfiguration) {
        this.uiConfiguration = uiConfiguration;
    }

    public ExportConfiguration getExportConfiguration() {
        return exportConfiguration;
    }

    public void setExportConfiguration(ExportConfiguration exportConfiguration) {
        this.exportConfiguration = exportConfiguration;
    }

    /**
     * 删除草稿目录
     */
    public void deleteData() {
        // Removes the directory from getBasePath, computing the path first if needed; fields in
        // memory are left as they are.
        FileUtils.deleteAll(getBasePath());
    }
}
