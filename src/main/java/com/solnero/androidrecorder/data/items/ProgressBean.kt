/*
 * Holds data for a spinning progress display: a progress value, a string resource id, optional
 * text and a show-progress flag. equals and hashCode cover all four fields.
 */
package com.solnero.androidrecorder.data.items

import androidx.annotation.StringRes

/**
 *转圈进度显示数据类
 */
data class ProgressBean(
    var progress: Int,
    @StringRes var contentId: Int,
    var content: String = "",
    var showProgress: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBean) return false
        if (progress != other.progress) return false
        if (contentId != other.contentId) return false
        if (content != other.content) return false
        if (showProgress != other.showProgress) return false
        return true
    }

    /**
     * Fields are var; mutating one while the bean sits in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = progress
        result = 31 * result + contentId
        result = 31 * result + content.hashCode()
        result = 31 * result + (if (showProgress) 1 else 0)
        return result
    }
}
