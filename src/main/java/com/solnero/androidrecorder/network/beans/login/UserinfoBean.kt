package com.solnero.androidrecorder.network.beans.login

/**
 * 用户信息 as the server sends it with a login or a refresh. nowtime is the server's time in
 * seconds; vip holds the member entry, if any.
 */
class UserinfoBean {
    var uid: Int = 0
    var username: String = ""
    var usertoken: String = ""
    var nickname: String = ""
    var head_portrait: String = ""
    var accounttype: Int = 0
    var bindmobile: String = ""
    var bindemail: String = ""
    var createtime: Long = 0
    var lastlogintime: Long = 0
    var lastloginip: String = ""
    var nowtime: Long = 0
    var vip: List<VipBean> = ArrayList()
}
