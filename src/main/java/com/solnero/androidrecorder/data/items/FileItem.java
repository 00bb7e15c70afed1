/*
 * A plain record. The eight-argument constructor fills each stored field in parameter order, and
 * the empty one leaves objects null and numbers zero for a reader to fill through the setters.
 * Most fields are public as well as wrapped by a getter and setter, so both ways reach the same
 * value; id and fileType are private and go only through their accessors.
 */
package com.solnero.androidrecorder.data.items;

/**
 * 旧版文件记录, read once to move its rows into FileExtItem.
 */
public class FileItem {
    /**
     * A boxed Long, so unlike the primitive times and sizes it can be null.
     */
    private Long id;
    public String filePath;
    public long createTime;
    public String shiBiePath;
    public String fanYiPath;
    private String fileType;
    public long audioLength;
    public long fileSize;
    /** List state only, not stored. */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public FileItem() {
    }

    /**
     * The order is id, path, time, the two extra paths, type, length and size; swapping two longs
     * or two Strings would still compile.
     */
    public FileItem(Long id, String filePath, long createTime, String shiBiePath, String fanYiPath, String fileType, long audioLength, long fileSize) {
        this.id = id;
        this.filePath = filePath;
        this.createTime = createTime;
        this.shiBiePath = shiBiePath;
        this.fanYiPath = fanYiPath;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getShiBiePath() {
        return shiBiePath;
    }

    public void setShiBiePath(String shiBiePath) {
        this.shiBiePath = shiBiePath;
    }

    public String getFanYiPath() {
        return fanYiPath;
    }

    public void setFanYiPath(String fanYiPath) {
        this.fanYiPath = fanYiPath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(long audioLength) {
        this.audioLength = audioLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
