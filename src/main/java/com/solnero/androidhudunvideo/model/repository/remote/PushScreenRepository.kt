/*
 * Talks to the push-screen service, whose base URL comes from AppConfig, to bind a scanned QR uuid
 * to a user and to get a URL to push. Each method gets a Retrofit service from the base class,
 * turns the response into a JSON tree, and returns one string from data when code is 0. Any other
 * code is thrown as an Exception carrying the server's msg, inside safeApiCall.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.google.gson.Gson
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.network.BaseRemoteRepository

class PushScreenRepository :
    BaseRemoteRepository(AppConfig.getPushScreenBaseUrl()) {
    //账号扫码绑定
    suspend fun bindUuid(qruuid: String, user_id: String): ResultKT<String> {
        return safeApiCall {
            val result = createService(ApiService::class.java).bindQrUuid(qruuid, user_id)
            // Re-serializing through Gson lets fields be read by name whatever type the service
            // method declares; an absent field makes get return null, so the call after it throws.
            val json = Gson().toJsonTree(result).asJsonObject
            val code = json.get("code").asInt
            val msg: String
            if (code == 0) {
                return@safeApiCall json.get("data").asJsonObject.get("qruuid").asString
            } else {
                msg = json.get("msg").asString
                throw Exception(msg)
            }
        }
    }

    //二维码推屏
    suspend fun pushUrl(qruuid: String, user_id: String): ResultKT<String> {
        return safeApiCall {
            val result = createService(ApiService::class.java).pushQrLoginUrl(qruuid, user_id)
            val json = Gson().toJsonTree(result).asJsonObject
            val code = json.get("code").asInt
            if (code == 0) {
                return@safeApiCall json.get("data").asJsonObject.get("url").asString
            } else {
                val msg = json.get("msg").asString
                throw Exception(msg)
            }
        }
    }
}
