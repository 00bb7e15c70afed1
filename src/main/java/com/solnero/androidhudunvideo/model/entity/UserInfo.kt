/*
 * Holds a user's account fields and works out VIP status from vip[0] alone. Each check compares
 * that entry's auth_value, in seconds, with the device's current seconds; every check except
 * isLifeMember also adds GetLocalParam.timeDifference. Any entries after the first are never read.
 * The class is Serializable with a fixed serialVersionUID.
 */
package com.solnero.androidhudunvideo.model.entity

import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("PrivatePropertyName", "SpellCheckingInspection")
class UserInfo : Serializable {
    companion object {
        private const val serialVersionUID = 1L //保存对象数据类的序列号
    }

    var accounttype: Int = 0
    var createtime: Long = 0
    var ispwd: Int = 0
    var lastlogintime: Long = 0
    var nowtime: Long = 0
    var uid: Int = 0

    var usertoken: String = ""
    var nickname: String = ""
    var head_portrait: String = ""
    /**
     * isLogin only checks that username is not empty; usertoken is not looked at.
     */
    var username: String = ""
    var lastloginip: String = ""
    var bindmobile: String = ""
    var bindemail: String = ""
    var vip: List<Vip> = ArrayList()

    private fun isDebug() = AppConfig.isDebug()

    fun getVipTime(): String {
        // Turns seconds into milliseconds by adding three zeros to the text, so 1700000000 becomes
        // 1700000000000. Returns "" when the user is not a current VIP.
        if (!isUserVip) return ""
        val v = vip[0]
        val sf = SimpleDateFormat("yyyy.MM.dd", Locale.US)
        return sf.format(Date((v.auth_value.toString() + "000").toLong()))
    }

    fun getVipTimeLong(): Long {
        // Returns 0 when vip is empty or expired; otherwise returns auth_value in seconds.
        if (!isUserVip) return 0
        return vip[0].auth_value
    }

    /**
     * 155520000 seconds is 1800 days ahead of the server's seconds (local seconds plus
     * GetLocalParam's time difference).
     * Only vip[0] is read.
     */
    val isForverVip: Boolean
        get() = if (vip.isEmpty()) false
        else vip[0].auth_value - System.currentTimeMillis().div(1000) - GetLocalParam.timeDifference > 155520000


    /**
     * 315360000 seconds is 3650 days. Unlike isForverVip, the device time here is not adjusted by
     * timeDifference.
     */
    val isLifeMember: Boolean
        get() = if (!isUserVip) false
        else vip[0].auth_value > System.currentTimeMillis().div(1000) + 315360000

    /**
     * 是否登录
     */
    fun isLogin() = username != ""

    /**
     * 用户是否为VIP
     */
    val isUserVip: Boolean
        get() = vip.isNotEmpty() && vip[0].auth_value > System.currentTimeMillis().div(1000) + GetLocalParam.timeDifference

    /**
     * Uses a strict less-than, so when auth_value equals the adjusted current time, both isUserVip
     * and isVipOverdue are false.
     */
    val isVipOverdue: Boolean
        get() = vip.isNotEmpty() &&
            vip[0].auth_value < System.currentTimeMillis().div(1000) + GetLocalParam.timeDifference

    /**
     * As an inner class, each Vip keeps a reference to its UserInfo.
     */
    inner class Vip : Serializable {

        var auth_value: Long = 0
        var auth_type: Int = 0
        var id: Long = 0
    }
}
