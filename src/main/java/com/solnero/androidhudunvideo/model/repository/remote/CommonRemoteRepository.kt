/*
 * Builds JSON request bodies for user lookups and sends them to the common base URL from
 * AppConfig. Each request puts its fields in a HashMap, passes that map through initParam,
 * serializes the result with Gson, wraps it with toJsonBody and posts it through ApiService inside
 * safeApiCall, so callers receive a ResultKT. getUTCTime sends no body.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import android.text.TextUtils
import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.UserBaseApiEntity
import com.solnero.androidhudunvideo.model.entity.UserBaseInfoEntity
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.entity.UtcTimeEntity
import com.solnero.androidhudunvideo.network.BaseRemoteRepository

class CommonRemoteRepository : BaseRemoteRepository(AppConfig.commonBaseUrl()) {

    suspend fun getUTCTime(): ResultKT<UtcTimeEntity> {
        return safeApiCall {
            createService(ApiService::class.java).getUTCTime()
        }
    }

    /**
     * Sends only the user token as the request field.
     */
    suspend fun getUserBaseInfo(userInfo: UserInfo): ResultKT<UserBaseInfoEntity> {
        return safeApiCall {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["usertoken"] = userInfo.usertoken
            userInfo.usertoken
            val json = Gson().toJson(initParam(hashMap))
            val body =
                toJsonBody(json)
            createService(ApiService::class.java).getUserBaseInfo(body)
        }
    }

    suspend fun getUserInfo(userInfo: UserInfo): ResultKT<UserBaseApiEntity<UserInfo>> {
        return safeApiCall {
            val hashMap: HashMap<String, Any> = HashMap()
            // True when MyApplication.enabled is set or the login type is anything but 0, and in
            // either case the account is the stored username.
            val estAccount =
                MyApplication.enabled || GetLocalParam.loginType != 0
            // Phone logins outside +86 use "<code without +>-<phone>" as the account
            if (!estAccount && !TextUtils.isEmpty(GetLocalParam.localCode) && !TextUtils.isEmpty(
                    GetLocalParam.loginPhone
                ) && "+86" != GetLocalParam.localCode
            ) {
                // Example: localCode "+44" and loginPhone "7700900123" give the account
                // "44-7700900123".
                hashMap["account"] =
                    "${GetLocalParam.localCode.replace("+", "")}-${GetLocalParam.loginPhone}"
            } else {
                hashMap["account"] = userInfo.username
            }
            hashMap["usertoken"] = userInfo.usertoken
            // With enabled false, accounttype 1 is sent even when a nonzero loginType chose the
            // username as the account.
            if (!MyApplication.enabled) {
                hashMap["accounttype"] = 1
            }
            val json = Gson().toJson(initParam(hashMap))
            val body =
                toJsonBody(json)
            createService(ApiService::class.java).getMemberProfile(body)
        }
    }
}
