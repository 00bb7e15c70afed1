package com.solnero.androidrecorder.network.beans.pub

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 服务器时间 reply: utctime in seconds.
 */
class ServerUtcTimeBean : BaseResponse() {
    var utctime: Long = 0
}
