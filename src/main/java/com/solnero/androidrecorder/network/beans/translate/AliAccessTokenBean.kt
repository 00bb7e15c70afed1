package com.solnero.androidrecorder.network.beans.translate

/**
 * 阿里云 speech token: tasktoken, valid until timestamp (server seconds).
 */
class AliAccessTokenBean : BaseResponse() {
    var tasktoken: String = ""
    var timestamp: Long = 0
}
