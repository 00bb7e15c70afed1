package com.dalrivio.publik.model;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.models.TransitionType;

import java.io.File;

/**
 * A transition item of a category: its name, its unpacked local folder, the engine filter id it was
 * registered under (-1 until registered), the url it is downloaded from and, for a built-in one, its
 * TransitionType (null otherwise).
 */
public class TransitionInfo {
    private final String name;
    private final String localPath;
    private final TransitionType type;
    private int coreFilterId = -1;
    private String url;

    public TransitionInfo(String name, String localPath, TransitionType type) {
        this.name = name;
        this.localPath = localPath;
        this.type = type;
    }

    public TransitionInfo(String name, String localPath, String url) {
        this(name, localPath, (TransitionType) null);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public TransitionType getType() {
        return type;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    /**
     * The local folder is unpacked
     */
    public boolean isExistFile(Context context) {
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }
}
