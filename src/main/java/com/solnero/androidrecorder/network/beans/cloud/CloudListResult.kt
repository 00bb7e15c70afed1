package com.solnero.androidrecorder.network.beans.cloud

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 云端文件列表 reply: one page of files and the total count.
 */
class CloudListResult : BaseResponse() {
    var count: Int = 0
    var data: List<CloudListDataBean> = ArrayList()
}
