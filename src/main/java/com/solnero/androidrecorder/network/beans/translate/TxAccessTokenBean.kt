package com.solnero.androidrecorder.network.beans.translate

/**
 * 腾讯云 speech credentials: the app id and a temporary key pair with its token.
 */
class TxAccessTokenBean : BaseResponse() {
    var appid: Int = 0
    var credentials: Credentials = Credentials()

    class Credentials {
        var tmpsecretid: String = ""
        var tmpsecretkey: String = ""
        var token: String = ""
    }
}
