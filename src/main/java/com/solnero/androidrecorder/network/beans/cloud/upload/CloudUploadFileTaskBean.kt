package com.solnero.androidrecorder.network.beans.cloud.upload

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 云上传任务 reply: uploadsign names the task the blocks go to.
 */
class CloudUploadFileTaskBean : BaseResponse() {
    var uploadsign: String = ""
}
