package com.solnero.androidrecorder.network.beans.translate

/**
 * A task the server took on (recognition, translation, text to voice): its tag and token, and
 * the download URL once done.
 */
class AddTaskBean : BaseResponse() {
    var tasktag: String = ""
    var tasktoken: String = ""
    var timestamp: String = ""
    var downurl: String = ""
}
