package com.solnero.androidrecorder.network.beans.ocpc

/**
 * 广告归因 reply: code "0" with data names the ad channel the app was installed from.
 */
class UserSourceOcpcResult {
    var code: String = ""
    var data: Data? = null

    class Data {
        var hd_utm_source: String = ""
    }
}
