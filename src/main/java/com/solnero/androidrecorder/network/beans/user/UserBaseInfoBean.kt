/*
 * Reply holding the user's gender and birthday in basicinfo, which stays null until something
 * fills it.
 */
package com.solnero.androidrecorder.network.beans.user

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 用户基础资料 reply.
 */
class UserBaseInfoBean : BaseResponse() {
    var basicinfo: BasicinfoBean? = null

    class BasicinfoBean {
        var gender: Int = 0
        var birthday: String = ""
    }
}
