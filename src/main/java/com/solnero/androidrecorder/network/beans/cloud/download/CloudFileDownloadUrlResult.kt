/*
 * Carries a file's download URL and its name, on top of whatever BaseResponse holds.
 */
package com.solnero.androidrecorder.network.beans.cloud.download

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 云端文件下载地址 reply.
 */
class CloudFileDownloadUrlResult : BaseResponse() {
    var downurl: String = ""
    var downname: String = ""
}
