/*
 * Immutable record of three Android resource ids: one drawable and two strings, for a title and a
 * content. The constructor fixes all of them, and they are only read through the getters.
 */
package com.solnero.androidrecorder.network.beans.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class UserCommentBean {

    @DrawableRes
    private final int imgId;
    @StringRes
    private final int titleId;
    @StringRes
    private final int contentId;


    public UserCommentBean(@DrawableRes int imgId, @StringRes int titleId, @StringRes int contentId) {
        this.imgId = imgId;
        this.titleId = titleId;
        this.contentId = contentId;
    }


    @StringRes
    public int getContentId() {
        return contentId;
    }

    @DrawableRes
    public int getImgId() {
        return imgId;
    }

    @StringRes
    public int getTitleId() {
        return titleId;
    }
}
