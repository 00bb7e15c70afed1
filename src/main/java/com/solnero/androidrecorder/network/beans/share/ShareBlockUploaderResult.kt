package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Reply of a share upload step (block upload, audit): code and message, and once the share is
 * made its tag, url and extraction code.
 */
class ShareBlockUploaderResult : BaseResponse() {

    var sharetag: String = ""

    var shareurl: String = ""

    var getcode: String = ""
}
