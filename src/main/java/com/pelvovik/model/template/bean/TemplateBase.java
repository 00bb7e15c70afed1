package com.pelvovik.model.template.bean;

import com.pelvovik.utils.PathUtils;

/**
 * What a template says of itself: name, description, cover and sample video (file names in the
 * template folder), how many pictures / videos / texts a user replaces, size, creation time, and
 * whether it is kept as a draft.
 */
public class TemplateBase {
    public String mName;
    public String mDescription;
    public String mCover = "cover.jpg";
    public String mVideo = "video.mp4";
    public boolean mIsCoverWebp;
    public int mPictureNeed;
    public int mVideoNeed;
    public int mTextNeed;
    public long mCreateTime;
    public int mWidth;
    public int mHeight;
    public boolean mIsDraft;

    /**
     * The sample video in the template folder dir.
     */
    public String getVideoPath(String dir) {
        return PathUtils.getFilePath(dir, mVideo);
    }

    /**
     * The cover in the template folder dir.
     */
    public String getCoverPath(String dir) {
        return PathUtils.getFilePath(dir, mIsCoverWebp ? "cover.webp" : mCover);
    }
}
