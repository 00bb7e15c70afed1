/*
 * Describes one file found by a scan: path, name, size, modification time, selection state, a scan
 * timestamp and a duration read from the media file only when first asked. The md5 field, despite
 * its name, receives the ScanUtil source classification in the File constructor and the sourceType
 * argument in the full constructor.
 */
package com.solnero.androidrecorder.function.file.scan.bean;

import com.solnero.androidrecorder.function.file.scan.util.ScanUtil;
import com.solnero.androidrecorder.function.music.MediaPlayerFileUtils;

import java.io.File;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ScanFileBean implements Cloneable {
    private Long id;
    private String path;
    private String name;
    //文件修改时间
    private long lastModified;
    //文件大小
    private long size = 0;
    private String md5;
    //是否选中
    private boolean selected = false;
    //扫描时刻标记
    private long scanTime = 0;

    /**
     * -100 marks the duration as not yet read.
     */
    private long duration = -100;

    public long getDuration() {
        if (duration == -100) {
            // The lookup runs once and its result is cached for later calls.
            duration = MediaPlayerFileUtils.getFileDuration(new File(path));
        }
        return duration;
    }

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy; every field is a primitive or an immutable String or Long, so the copy
        // shares no mutable state.
        return super.clone();
    }

    public long getScanTime() {
        return scanTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }



    public Long getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }



    public void setId(Long id) {
        this.id = id;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }



    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    public ScanFileBean() {
    }

    public ScanFileBean(String path) {
        this.path = path;
    }

    public ScanFileBean(File file) {
        this.path = file.getAbsolutePath();

        // Lowercasing with Locale.ROOT keeps the classification independent of the device
        // language.
        String suffix = ScanUtil.classifySource(path.toLowerCase(Locale.ROOT));
        this.md5 = suffix;
        this.name = file.getName();
        // File.length and File.lastModified return 0 for a file that does not exist.
        this.size = file.length();
        this.lastModified = file.lastModified();
    }

    /**
     * size is left at 0 and duration at -100, so getDuration will read it from the file.
     */
    public ScanFileBean(Long id, String path, String name, long lastModified, String sourceType) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.md5 = sourceType;
    }
}
