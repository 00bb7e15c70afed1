/*
 * Holds the three resource ids a payment banner needs: one drawable and two strings for title and
 * content, all fixed at construction.
 */
package com.solnero.androidrecorder.data.items;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class PayBannerItem {
    @DrawableRes
    private final int bannerResId;

    @StringRes
    private final int bannerTitleId;

    @StringRes
    private final int bannerContentId;

    /**
     * Takes the drawable, title and content ids in that order. The two string ids are plain ints,
     * so swapping them would still compile.
     */
    public PayBannerItem(@DrawableRes int bannerResId, int bannerTitleId, int bannerContentId) {
        this.bannerResId = bannerResId;
        this.bannerTitleId = bannerTitleId;
        this.bannerContentId = bannerContentId;
    }

    public int getBannerContentId() {
        return bannerContentId;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public int getBannerTitleId() {
        return bannerTitleId;
    }
}
