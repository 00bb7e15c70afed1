package com.solnero.androidrecorder.network.beans.cloud.share

import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 私密分享 reply: the shared files with their links.
 */
class ShareCloudFileResult : BaseResponse() {
    var data: List<CloudFileInfoBean> = ArrayList()
}
