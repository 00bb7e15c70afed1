/*
 * Describes one file for an upload task. The constructor reads the file's name, size and MD5 hash,
 * while the index, share and tag fields start unset or zero and are filled through setters.
 * isValid reports only whether a hash is present, and toString prints all eight fields.
 */
package com.solnero.androidrecorder.network.beans.cloud.upload;

import com.solnero.androidrecorder.function.file.FileHashUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 上传任务 File的JSON包装
 */
public class CloudFileInfoBean {
    private String filehash;//文件唯一标识
    private int fileindex = 0;//文件索引
    private String filename;
    private long filesize;

    private String sharecode;
    private String sharetime;
    private String sharetag;
    private String filetag;

    /**
     * The hash is computed here, so building the bean for a large file costs an MD5 pass over its
     * contents.
     */
    public CloudFileInfoBean(File file) {
        filename = file.getName();
        filesize = file.length();
        filehash = FileHashUtil.computeFileMd5(file.getPath());
    }



    public String getFilehash() {
        return filehash;
    }

    public int getFileindex() {
        return fileindex;
    }

    public String getFilename() {
        return filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFiletag() {
        return filetag;
    }

    public String getSharecode() {
        return sharecode;
    }

    public String getSharetag() {
        return sharetag;
    }

    public String getSharetime() {
        return sharetime;
    }

    /**
     * True exactly when a hash is set; a bean whose hash computation gave null, or that received a
     * null hash through setFilehash, counts as invalid.
     */
    public boolean isValid() {
        return filehash != null;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public void setFileindex(int fileindex) {
        this.fileindex = fileindex;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    public void setSharetag(String sharetag) {
        this.sharetag = sharetag;
    }

    public void setSharetime(String sharetime) {
        this.sharetime = sharetime;
    }

    @NotNull
    @Override
    public String toString() {
        // The share and tag fields go on a second, indented line after the file fields.
        return "filehash=" + filehash + " " + "fileindex=" + fileindex + " " + "filename=" + filename + " " + "filesize="
                + filesize + "\n " + "sharecode=" + sharecode + " " + "sharetime=" + sharetime + " " + "sharetag="
                + sharetag + " " + "filetag=" + filetag;
    }
}
