package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.util.ext.nullToEmpty

data class PublicShareBean(val item: FileExtItem) {
    var sharetag: String = ""
    var shareurl: String = ""

    init {
        val bean = item.dbFileInfoBean
        sharetag = bean?.sTag.nullToEmpty()
        shareurl = bean?.sUrl.nullToEmpty()
    }

    fun isDataEmpty(): Boolean {
        // Counts as empty when either the tag or the URL is an empty string.
        return sharetag.isEmpty() || shareurl.isEmpty()
    }

}
