/*
 * An immutable card of Android resource ids (a drawable, a title, a content and a job string) plus
 * a list of TagBean items.
 */
package com.solnero.androidrecorder.network.beans.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

public class UserCommentBBean {

    @DrawableRes
    private final int imgId;
    @StringRes
    private final int titleId;
    @StringRes
    private final int contentId;
    @StringRes
    private final int job;

    private final List<TagBean> tagBeanList;

    public UserCommentBBean(@DrawableRes int imgId, @StringRes int titleId, @StringRes int contentId, @StringRes int job, List<TagBean> tagBeanList) {
        this.imgId = imgId;
        this.titleId = titleId;
        this.contentId = contentId;
        // The list reference is stored as given, so the caller and getTagBeanList share one list
        // and its TagBean selection flags.
        this.tagBeanList = tagBeanList;
        this.job = job;
    }

    @StringRes
    public int getContentId() {
        return contentId;
    }

    @DrawableRes
    public int getImgId() {
        return imgId;
    }

    /**
     * Returns the job string resource id.
     */
    public int getJob() {
        return job;
    }

    public List<TagBean> getTagBeanList() {
        return tagBeanList;
    }

    @StringRes
    public int getTitleId() {
        return titleId;
    }
}
