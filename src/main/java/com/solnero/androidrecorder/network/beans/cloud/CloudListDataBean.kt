package com.solnero.androidrecorder.network.beans.cloud

import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean

/**
 * 云端文件: one stored upload. expiretime is in server seconds, updatetime as "yyyy-MM-dd HH:mm:ss".
 */
class CloudListDataBean {
    var filetag: String = ""
    var expiretime: Long = 0
    var updatetime: String = ""
    var datainfo: List<CloudFileInfoBean> = ArrayList()
}
