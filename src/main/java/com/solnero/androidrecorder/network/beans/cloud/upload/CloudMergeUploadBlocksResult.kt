package com.solnero.androidrecorder.network.beans.cloud.upload

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 合并上传分块 reply: the stored file's tag.
 */
class CloudMergeUploadBlocksResult : BaseResponse() {
    var filetag: String = ""
}
