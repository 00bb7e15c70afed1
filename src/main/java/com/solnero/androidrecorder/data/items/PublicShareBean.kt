/*
 * Holds the public share tag and URL of a file item, both read once from its database record when
 * the bean is built.
 */
package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.util.ext.nullToEmpty

data class PublicShareBean(val item: FileExtItem) {
    var sharetag: String = ""
    var shareurl: String = ""

    init {
        val bean = item.dbFileInfoBean
        sharetag = bean?.getsTag().nullToEmpty()
        shareurl = bean?.getsUrl().nullToEmpty()
    }

    fun isDataEmpty(): Boolean {
        // Share data counts as missing if either field is empty.
        return sharetag.isEmpty() || shareurl.isEmpty()
    }

}
