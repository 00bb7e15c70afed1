package com.solnero.androidrecorder.network.beans.login

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * A login or user refresh reply: code 10000 carries the user.
 */
class LoginResultBean : BaseResponse() {
    var userinfo: UserinfoBean? = null
}
