/*
 * Holds one drawable id and two string resource ids, a title and a content. All are final and set
 * once by the constructor, so an instance is read-only after creation.
 */
package com.solnero.androidrecorder.network.beans.other;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class VipDetailBean {

    @DrawableRes
    private final int imgId;
    @StringRes
    private final int titleId;
    @StringRes
    private final int contentId;


    public VipDetailBean(@DrawableRes int imgId, @StringRes int titleId, @StringRes int contentId) {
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
