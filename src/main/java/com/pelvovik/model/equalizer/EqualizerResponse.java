/*
 * Describes one equalizer entry shown to the user: either a downloadable preset identified by its
 * URL, or the built-in custom entry whose id, resource id and local path are all "0".
 */
package com.pelvovik.model.equalizer;

import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.FileUtils;

public class EqualizerResponse {
    private final String mId;
    private final String mLocalPath;
    private final String mName;
    private final String mUrl;
    private final String mResourceId;

    public String getId() {
        return mId;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getName() {
        return mName;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCustomize(){
        return "0".equals(mId);
    }

    /**
     * The custom entry counts as downloaded without any file check; other entries count only when
     * their local path exists.
     */
    public boolean isDownload() {
        return "0".equals(mId) || FileUtils.isExist(mLocalPath);
    }

    public EqualizerResponse(String url, String name, String resourceId) {
        mUrl = url;
        mName = name;
        mResourceId = resourceId;
        // The id comes from the URL's hashCode, so the same URL always yields the same id; url
        // must be non-null.
        mId = String.valueOf(url.hashCode());
        mLocalPath = PathUtils.getDownloadPath(url);
    }

    /**
     * Builds the custom entry, which isCustomize recognizes by its "0" id.
     */
    public EqualizerResponse(String name) {
        mUrl = "";
        mName = name;
        mResourceId = "0";
        mId = "0";
        mLocalPath = "0";
    }
}
