/*
 * Holds the source URL and the target file path for one download; both are set only by the
 * constructor and exposed read-only.
 */
package com.solnero.androidrecorder.function.download.data;

import org.jetbrains.annotations.NotNull;

/**
 * 描述:下载约束的bean
 */
public class DownloadArg {
    //url
    private String url;
    //目标文件的绝对路径
    private String targetFilePath;


    public DownloadArg(String url, String targetFilePathName) {
        this.url = url;
        this.targetFilePath = targetFilePathName;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public String getUrl() {
        return url;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The two values are split across two lines, with the path on the second.
        sb.append("urlStr:")
                .append(url)
                .append(" \ntargetFileAbsPath:")
                .append(targetFilePath);
        return sb.toString();
    }
}
