/*
 * Wraps a file item and copies its share code, tag, URL and time once at construction, with nulls
 * made empty.
 */
package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.util.ext.nullToEmpty

data class PrivateShareBean(
    val item: FileExtItem
) {

    var shareCode: String = ""

    var shareUrl: String = ""

    var shareTag: String = ""

    var shareTime: String = ""

    init {
        with(item.dbFileInfoBean) {
            shareCode = nullToEmpty(this?.priSCode)
            shareTag = nullToEmpty(this?.priSTag)
            shareUrl = nullToEmpty(this?.prisUrl)
            shareTime = nullToEmpty(this?.priSTime)
        }
    }

    /**
     * True if any of code, tag or URL is empty; shareTime is not checked.
     */
    val isDataEmpty: Boolean
        get() = shareCode.isEmpty() || shareTag.isEmpty() || shareUrl.isEmpty()
}
