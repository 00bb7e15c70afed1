package com.pelvovik.model;

import com.pelvovik.utils.PathUtils;

import java.io.File;

/**
 * A caption font chosen from the font list: the resource's id and the font file kept in the
 * editor's font folder under the downloaded file's name (so drafts keep it).
 */
public class FontInfo {
    private final String id;
    private final String localPath;

    public FontInfo(ICategoryApi api) {
        id = api.getId();
        localPath = PathUtils.getFilePath(PathUtils.getFontDir(), new File(api.getLocalPath()).getName());
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }
}
