/*
 * Represents one recorded file or folder as stored in the database, together with in-memory list
 * and playback state such as selection, play progress, volume and wave samples. Structured data
 * lives in string columns as JSON: extJson4 holds an AudioInfoItem, extJson5 a set of FileExtra,
 * dbShareFileInfoJson a CloudFileInfoBean, and extString1 the folder name. The typed getters parse
 * these with a new Gson on each call. A returned object is therefore a fresh copy, and changes
 * persist only after being written back through the matching setter. Many setters return this for
 * chaining.
 */
package com.solnero.androidrecorder.data.items;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnero.androidrecorder.function.db.utils.ext.AudioInfoItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.network.beans.TransHistoryBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileExtItem implements Serializable {
    /**
     * Fixed so that Java serialization of this class keeps the same stream identity; changing it
     * makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 202004140014L;

    public boolean uploading;
    public boolean playing;
    public boolean isMixingPlaying;
    public long createTime = 0;
    public int selectNum;
    public boolean selected;
    /**
     * Null for items not yet stored. equals switches to path comparison whenever either side's id
     * is null.
     */
    public Long id;
    public boolean hideSortView;//自定义文件item设置是否隐藏排序布局
    public List<Short> waveList;
    /**
     * Both start at -1 in the no-arg constructor; the full constructor and the setters replace
     * them.
     */
    public long audioLength = -1;
    public long fileSize = -1;
    public long curPos;
    public float leftProgress;
    /**
     * Starts at 1, while leftProgress starts at 0. Neither value is clamped by its setter.
     */
    public float rightProgress = 1;
    public float maxV;
    public float playProgress;
    public int volume = 100;
    public boolean isLeftChannel;


    /**
     * Starts empty, and getRecognizeFilePath maps null to an empty string, so readers never
     * receive null for this path.
     */
    private String recognizeFilePath = "";
    private String translateFilePath;
    private String fileType;
    private String state;

    private String tasktag;

    private String filePath;

    private String dbFileInfoJson;
    /**
     * Holds the JSON that setCloudFileInfoBean writes and that getCloudFileInfoBean and getFileTag
     * parse.
     */
    private String dbShareFileInfoJson;

    /**
     * Generic string columns: extString1 carries the folder name, extJson4 the AudioInfoItem JSON
     * and extJson5 the FileExtra set JSON. Their raw accessors are marked deprecated, and the
     * typed accessors wrap them.
     */
    private String extString1;
    private String extString2;
    private String extJson1;
    private String extJson2;
    private String extJson3;
    private String extJson4;
    private String extJson5;

    /**
     * Assigns each column verbatim with no defaults or checks, so a null recognizeFilePath is
     * stored as null. In-memory fields such as volume and rightProgress keep their initial values.
     */
    public FileExtItem(Long id, String filePath, long createTime, String recognizeFilePath,
                       String translateFilePath, String tasktag, String state, String fileType,
                       long audioLength, long fileSize, String dbFileInfoJson,
                       String dbShareFileInfoJson,
                       String extString1,
                       String extString2, String extJson1,
                       String extJson2, String extJson3,
                       String extJson4, String extJson5) {
        this.id = id;
        this.filePath = filePath;
        this.createTime = createTime;
        this.recognizeFilePath = recognizeFilePath;
        this.translateFilePath = translateFilePath;
        this.tasktag = tasktag;
        this.state = state;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
        this.dbFileInfoJson = dbFileInfoJson;
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extJson1 = extJson1;
        this.extJson2 = extJson2;
        this.extJson3 = extJson3;
        this.extJson4 = extJson4;
        this.extJson5 = extJson5;

    }

    public FileExtItem() {
    }

    @NotNull
    public static FileExtItem createRootFolder() {
        // The root folder has no id, the music directory as its path and type "FOLDER". isDbFolder
        // therefore returns true, and equals matches it by path against any FileExtItem because
        // its id is null.
        FileExtItem fileExtItem = new FileExtItem();
        fileExtItem.setFilePath(FileConfigManager.getMusicDir());
        fileExtItem.setFileType("FOLDER");
        return fileExtItem;
    }

    @Deprecated
    public void setFileItem(@NotNull FileItem fileItem) {
        filePath = fileItem.filePath;
        createTime = fileItem.createTime;
        recognizeFilePath = fileItem.shiBiePath;
        translateFilePath = fileItem.fanYiPath;

        fileType = fileItem.getFileType();
        // An empty type from the legacy item falls back to "RECORDER", so a null or empty value is
        // never kept here.
        if (TextUtils.isEmpty(fileType)) {
            fileType = "RECORDER";
        }
        audioLength = fileItem.audioLength;
        fileSize = fileItem.fileSize;
        // Only the selection flag is carried over from the legacy item's list state; id, tasktag
        // and state stay unchanged.
        selected = fileItem.isSelected();
    }

    @Override
    public boolean equals(Object obj) {
        // Without ids on both sides, items are compared by file path
        if (obj instanceof FileExtItem && (id == null || ((FileExtItem) obj).id == null)) {
            // If either id is null, equal paths make the items equal. For example, an unsaved item
            // with id null and a stored item with id 7 at the same path compare equal.
            if (filePath.equals(((FileExtItem) obj).filePath)) {
                return true;
            }
        } else if (obj instanceof FileExtItem && id.equals(((FileExtItem) obj).id)) {
            return true;
        }
        return super.equals(obj);
    }

    public @NotNull AudioInfoItem getAudioInfoItem() {
        // An empty extJson4 yields a fresh default AudioInfoItem, so this never returns null.
        // Edits to the returned object persist only after setAudioInfoItem writes it back.
        if (TextUtils.isEmpty(extJson4)) {
            return new AudioInfoItem();
        }
        Gson gson = new Gson();
        return gson.fromJson(extJson4, AudioInfoItem.class);
    }

    public long getAudioLength() {
        return audioLength;
    }

    public @Nullable CloudFileInfoBean getCloudFileInfoBean() {
        // Returns null when no share JSON is stored; otherwise each call builds a new
        // CloudFileInfoBean from the JSON.
        if (!TextUtils.isEmpty(dbShareFileInfoJson)) {
            Gson gson = new Gson();
            return gson.fromJson(dbShareFileInfoJson, CloudFileInfoBean.class);
        }
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCurPos() {
        return curPos;
    }

    public @Nullable DbFileInfoBean getDbFileInfoBean() {
        // Delegates to the Kotlin helper FileExtItemKtKt.getDbFileInfo with this item; the result
        // may be null.
        return FileExtItemKtKt.getDbFileInfo(this);
    }

    public @Nullable String getDbFileInfoJson() {
        return dbFileInfoJson;
    }

    public @Nullable String getDbShareFileInfoJson() {
        return dbShareFileInfoJson;
    }

    public @Deprecated
    @Nullable String getExtJson1() {
        return extJson1;
    }

    public @Deprecated
    @Nullable String getExtJson2() {
        return extJson2;
    }

    public @Deprecated
    @Nullable String getExtJson3() {
        return extJson3;
    }

    public @Deprecated
    @Nullable String getExtJson4() {
        return extJson4;
    }

    public @Deprecated
    @Nullable String getExtJson5() {
        return extJson5;
    }

    public @Deprecated
    @Nullable String getExtString1() {
        return extString1;
    }

    public @Deprecated
    @Nullable String getExtString2() {
        return extString2;
    }

    public HashSet<FileExtra> getFileExtraSet() {
        String extrasJson = getExtJson5();
        if (TextUtils.isEmpty(extrasJson)) {
            return new HashSet<>();
        }

        // Only a JSON array is parsed. A value such as an object starting with '{' returns an
        // empty set instead of reaching Gson. setFileExtraSet writes an array, so its output
        // passes this check.
        if (!extrasJson.startsWith("[") || !extrasJson.endsWith("]")) {
            return new HashSet<>();
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic HashSet<FileExtra> type, so Gson
        // builds FileExtra elements rather than maps.
        HashSet<FileExtra> set = gson.fromJson(extrasJson, new TypeToken<HashSet<FileExtra>>() {
        }.getType());
        return set;
    }

    public @NotNull String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public @Nullable String getFileTag() {
        // Parses the share JSON again through getCloudFileInfoBean and returns its file tag, or
        // null when no share JSON exists.
        CloudFileInfoBean cloudFileInfoBean = getCloudFileInfoBean();
        if (cloudFileInfoBean != null) {
            return cloudFileInfoBean.getFiletag();
        } else {
            return null;
        }

    }

    public String getFileType() {
        return fileType;
    }

    public String getFolderName() {
        // The folder name shares the extString1 column, so setExtString1 and setFolderName
        // overwrite each other.
        return extString1;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsLeftChannel() {
        return isLeftChannel;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getMaxV() {
        return maxV;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public @NotNull String getRecognizeFilePath() {
        return recognizeFilePath == null ? "" : recognizeFilePath;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public @Nullable String getState() {
        return state;
    }

    public @Nullable String getTasktag() {
        return tasktag;
    }

    public @Nullable String getTranslateFilePath() {
        return translateFilePath;
    }

    public int getVolume() {
        return volume;
    }

    public List<Short> getWaveList() {
        return waveList;
    }

    public boolean isDbFolder() {
        // Compares against the literal "FOLDER", the same type createRootFolder sets. The check is
        // case-sensitive, and a null fileType simply gives false because the literal is the
        // receiver.
        return "FOLDER".equals(fileType);
    }

    public boolean isHideSortView() {
        return hideSortView;
    }

    /**
     * Reads the same field as getIsLeftChannel, just as setIsLeftChannel and setLeftChannel both
     * write isLeftChannel.
     */
    public boolean isLeftChannel() {
        return isLeftChannel;
    }

    public boolean isMixingPlaying() {
        return isMixingPlaying;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Replaces the whole extJson4 column with the serialized item, discarding any previous audio
     * info JSON.
     */
    public @NotNull
    FileExtItem setAudioInfoItem(@NotNull AudioInfoItem audioInfoItem) {
        Gson gson = new Gson();
        extJson4 = gson.toJson(audioInfoItem);
        return this;
    }

    public @NotNull FileExtItem setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    @Nullable
    public void setCloudFileInfoBean(CloudFileInfoBean cloudFileInfoBean) {
        // Overwrites dbShareFileInfoJson with the bean's JSON.
        dbShareFileInfoJson = new Gson().toJson(cloudFileInfoBean);
    }

    public @NotNull FileExtItem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    public @NotNull FileExtItem setDbFileInfoJson(@NotNull String dbFileInfoJson) {
        this.dbFileInfoJson = dbFileInfoJson;
        return this;
    }

    public @NotNull FileExtItem setDbShareFileInfoJson(@NotNull String dbShareFileInfoJson) {
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        return this;
    }

    public @Deprecated
    void setExtJson1(String extJson1) {
        this.extJson1 = extJson1;
    }

    public @Deprecated
    void setExtJson2(String extJson2) {
        this.extJson2 = extJson2;
    }

    public @Deprecated
    void setExtJson3(String extJson3) {
        this.extJson3 = extJson3;
    }

    public @Deprecated
    void setExtJson4(String extJson4) {
        this.extJson4 = extJson4;
    }

    public @Deprecated
    void setExtJson5(String extJson5) {
        this.extJson5 = extJson5;
    }

    public @Deprecated
    void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    public @Deprecated
    void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    public void setFileExtraSet(HashSet<FileExtra> fileExtraHashSet) {
        // Goes through the deprecated setExtJson5. Gson writes a collection as a JSON array, which
        // getFileExtraSet accepts.
        setExtJson5(new Gson().toJson(fileExtraHashSet));
    }

    public @NotNull FileExtItem setFilePath(@NotNull String filePath) {
        this.filePath = filePath;
        return this;
    }

    public @NotNull FileExtItem setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public @NotNull FileExtItem setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public @NotNull FileExtItem setFolderName(@Nullable String folderName) {
        extString1 = folderName;
        return this;
    }

    public void setHideSortView(boolean hideSortView) {
        this.hideSortView = hideSortView;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLeftChannel(boolean isLeftChannel) {
        this.isLeftChannel = isLeftChannel;
    }

    public void setLeftChannel(boolean leftChannel) {
        isLeftChannel = leftChannel;
    }

    public void setLeftProgress(float leftProgress) {
        this.leftProgress = leftProgress;
    }

    public void setMaxV(float maxV) {
        this.maxV = maxV;
    }

    public @NotNull FileExtItem setMaxVolume(float maxVolume) {
        // Unlike setMaxV, which only sets the in-memory maxV field, this passes the item to
        // AudioInfoItemDbUtil.setMaxVolume.
        AudioInfoItemDbUtil.setMaxVolume(this, maxVolume);
        return this;
    }

    public void setMixingPlaying(boolean mixingPlaying) {
        isMixingPlaying = mixingPlaying;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;
    }

    public @NotNull FileExtItem setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    public @NotNull FileExtItem setRecognizeFilePath(@NotNull String recognizeFilePath) {
        this.recognizeFilePath = recognizeFilePath;
        return this;
    }

    public void setRightProgress(float rightProgress) {
        this.rightProgress = rightProgress;
    }

    public @NotNull FileExtItem setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        return this;
    }

    public @NotNull FileExtItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public @NotNull FileExtItem setState(@NotNull String state) {
        this.state = state;
        return this;
    }

    public @NotNull FileExtItem setTagPath(@NotNull String tagPath) {
        // Delegates to AudioInfoItemDbUtil.setTagPath with this item; no field of this class is
        // assigned directly here.
        AudioInfoItemDbUtil.setTagPath(this, tagPath);
        return this;
    }

    public @NotNull FileExtItem setTasktag(@Nullable String tasktag) {
        this.tasktag = tasktag;
        return this;
    }

    public @Deprecated
    void setTransHistoryBean(@NotNull TransHistoryBean tb) {
        // Copies only non-empty values: the history bean's tasktag and state replace the current
        // ones, and its extra becomes the file type. Empty values leave the existing fields
        // untouched.
        if (tb != null) {
            if (!TextUtils.isEmpty(tb.getTasktag())) {
                setTasktag(tb.getTasktag());
            }
            if (!TextUtils.isEmpty(tb.getState())) {
                setState(tb.getState());
            }
            if (!TextUtils.isEmpty(tb.getExtra())) {
                setFileType(tb.getExtra());
            }
        }
    }

    public @NotNull FileExtItem setTranslateFilePath(@NotNull String translateFilePath) {
        this.translateFilePath = translateFilePath;
        return this;
    }

    public @NotNull FileExtItem setUploading(boolean uploading) {
        this.uploading = uploading;
        return this;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public @NotNull FileExtItem setWaveGraphPath(@NotNull String wavePath) {
        // Like setTagPath, this hands the change to AudioInfoItemDbUtil rather than assigning a
        // field.
        AudioInfoItemDbUtil.setWaveGraphPath(this, wavePath);
        return this;
    }

    public void setWaveList(List<Short> waveList) {
        this.waveList = waveList;
    }

    @Override
    public String toString() {
        // Lists the stored columns, including the raw JSON blobs, separated by embedded newlines.
        return "id:" + id + " filePath:" + this.filePath
                + " createTime:" + this.createTime + " fileType:" + this.fileType
                + " audioLength:" + this.audioLength + " fileSize:" + this.fileSize
                + "\n recognizeFilePath:" + this.recognizeFilePath
                + " translateFilePath:" + this.translateFilePath + "\n tasktag:" + tasktag
                + " state:" + this.state + "\n dbFileInfoJson:" + this.dbFileInfoJson
                + "\n dbShareFileInfoJson:" + this.dbShareFileInfoJson
                + "\n extJson1:" + this.extJson1 + " extJson2:" + this.extJson2
                + " extJson3:" + this.extJson3 + " extJson4:" + this.extJson4
                + " extJson5:" + this.extJson5;
    }
}
