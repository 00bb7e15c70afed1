package com.solnero.androidrecorder.network.beans.translate

/**
 * 任务结果下载地址 reply (taskdown): where the finished task's file is, for the task tasktag.
 */
class DownloadUrlTaskBean : BaseResponse() {
    var tasktag: String = ""
    var downurl: String = ""
}
