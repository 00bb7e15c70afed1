/*
 * LiveData singleton for the signed-in UserInfo. On each set, it writes the value to
 * GetLocalParam.userInfo and, through a Gson round trip, into ProfileUserInfo as a UserinfoBean.
 * getInstance seeds the first instance from the stored value. getValue falls back to a fresh
 * UserInfo, so toSensorsProfile can read fields without null checks while it copies them into a
 * SensorsUserProfile.
 */
package com.solnero.androidhudunvideo.model

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.welbetec.framekt.util.LogUtil
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.sensors.bean.SensorsUserProfile

class UserLiveData: MutableLiveData<UserInfo>(){

    override fun getValue(): UserInfo = super.getValue() ?: UserInfo()

    // 本地数据改变的时候，更新本地存储的数据
    // 同时更新自定义数据录制sdk中的用户信息
    override fun setValue(value: UserInfo?) {
        LogUtil.log(tag, value.toString())
        GetLocalParam.userInfo = value ?: UserInfo()
        // The JSON tree maps UserInfo onto UserinfoBean by matching serialized field names, and
        // unmatched fields are dropped. A null value becomes a JSON null, so the bean set below is
        // null.
        val jsonElement: JsonElement = Gson().toJsonTree(value)
        val userinfoBean = Gson().fromJson(jsonElement, UserinfoBean::class.java)
        ProfileUserInfo.getInstance().userInfo =  userinfoBean
        // Both stores are updated before observers are notified, so an observer reading them sees
        // the new user.
        super.setValue(value)
    }

    fun toSensorsProfile(): SensorsUserProfile{
        val sensorsUserProfile = SensorsUserProfile()
        // uid becomes a string; the other fields are copied as they are, with the VIP flag and end
        // time taken from UserInfo's own accessors.
        sensorsUserProfile.uid = value.uid.toString()
        sensorsUserProfile.username = value.username
        sensorsUserProfile.user_type = value.accounttype
        sensorsUserProfile.nickname = value.nickname
        sensorsUserProfile.head_portrait = value.head_portrait
        sensorsUserProfile.bindMobile = value.bindmobile
        sensorsUserProfile.bindEmail = value.bindemail
        sensorsUserProfile.createTime = value.createtime
        sensorsUserProfile.lastLoginIp = value.lastloginip
        sensorsUserProfile.lastLoginTime = value.lastlogintime
        sensorsUserProfile.nowTime = value.nowtime
        sensorsUserProfile.setVIP(value.isUserVip)
        sensorsUserProfile.vipEndTime = value.getVipTimeLong()
        return sensorsUserProfile
    }

    private val tag = "UserLiveData"

    companion object{
        private lateinit var sInstance: UserLiveData

        @MainThread
        fun getInstance(): UserLiveData{
            // The check and assignment are not synchronized, so this must run on the main thread
            // to keep one instance.
            val single: UserLiveData = if (::sInstance.isInitialized) sInstance
            else UserLiveData().also { it.value = GetLocalParam.userInfo }
            sInstance = single
            return sInstance
        }
    }

}
