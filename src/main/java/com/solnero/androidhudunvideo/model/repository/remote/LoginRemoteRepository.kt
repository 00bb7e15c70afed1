/*
 * Sends the app's login-related requests (image captcha, SMS codes, WeChat, QQ, one-key, phone and
 * password login, registration, WeChat app id) to the server at the configured base URL. Each
 * method fills a HashMap with the request fields, passes it through initParam, serializes the
 * result to JSON and wraps it with toJsonBody. It then creates an ApiService and calls one
 * endpoint, all inside safeApiCallFilterResults, which turns the outcome into a ResultKT. The
 * repository keeps no state of its own: every call builds a new Gson instance and a new service.
 */
package com.solnero.androidhudunvideo.model.repository.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.api.ApiService
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.model.entity.ApiEntity
import com.solnero.androidhudunvideo.model.entity.LoginEntity
import com.solnero.androidhudunvideo.model.entity.WeChatAppIdEntity
import com.solnero.androidhudunvideo.network.BaseRemoteRepository

/**
 * The base URL is read from AppConfig once, when the repository is constructed, and is used by
 * every service this instance creates.
 */
class LoginRemoteRepository : BaseRemoteRepository(AppConfig.getBaseUrl()) {
    suspend fun getImgVerify(
        width: Int,
        height: Int,
        length: Int,
        fontSize: Int
    ): ResultKT<ApiEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["width"] = width
            map["height"] = height
            map["length"] = length
            // The server key is the lowercase "fontsize", not the parameter's camel-case name.
            map["fontsize"] = fontSize
            // The raw field map goes through initParam before serialization, so the JSON body
            // carries whatever initParam contributes as well as these four fields.
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.verifyImageCode(body)
        }
    }

    suspend fun loginAppWeChat(weChatCode: String): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["wechatcode"] = weChatCode
            // Every login call in this class (WeChat, one-key, phone, QQ, SMS and password) sends
            // showvip as 1. The SMS-code requests, captcha, app-id and registration calls do not.
            map["showvip"] = 1
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.loginWithWeChat(body)
        }
    }

    suspend fun oneKeyLogin(accessToken: String): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["accesstoken"] = accessToken
            map["showvip"] = 1
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.loginAccelerate(body)
        }
    }

    suspend fun phoneLogin(
        phoneNumber: String,
        pictureNumber: String,
        smsNumber: String,
        accounttype: Int = 0
    ): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["account"] = phoneNumber
            map["imgcode"] = pictureNumber
            map["smscode"] = smsNumber

            // The accounttype key is sent only when the argument is exactly 1. With the default 0,
            // or any other value such as 2, the key is left out of the request entirely.
            if (accounttype == 1) {
                map["accounttype"] = accounttype
            }
            map["showvip"] = 1
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.loginQuick(body)
        }
    }

    suspend fun requestQQLogin(
        openId: String,
        nickname: String,
        headPortrait: String
    ): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["openid"] = openId
            map["showvip"] = 1
            val param = GsonBuilder().disableHtmlEscaping().create().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            val entity = service.loginWithQQ(body)
            // The nickname and head portrait are never sent to the server. They are written into
            // the returned userinfo after the response arrives. If userinfo is null, both values
            // are silently dropped.
            entity.userinfo?.head_portrait = headPortrait
            entity.userinfo?.nickname = nickname
            // The lambda's last expression is its result, so the patched entity becomes the
            // ResultKT payload.
            entity
        }
    }

    /**
     * 短信验证码
     */
    suspend fun requestSafSmsVerification(
        phoneNumber: String,
        verifytype: String,
        accounttype: Int = 0
    ): ResultKT<ApiEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            // The caller chooses verifytype here, and no image code is sent, unlike
            // requestSmsVerification.
            map["verifytype"] = verifytype
            map["account"] = phoneNumber
            if (accounttype == 1) {
                map["accounttype"] = accounttype
            }
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.verifySafSmsCode(body)
        }
    }

    /**
     * 短信验证码
     */
    suspend fun requestSmsVerification(
        phoneNumber: String,
        pictureNumber: String,
        accounttype: Int = 0
    ): ResultKT<ApiEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            // The verify type is fixed to "quicklogin", and the image code is sent with the
            // account.
            map["verifytype"] = "quicklogin"
            map["imgcode"] = pictureNumber
            map["account"] = phoneNumber
            if (accounttype == 1) {
                map["accounttype"] = accounttype
            }
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.verifySmsCode(body)
        }
    }

    /**
     * 短信验证码登录
     */
    suspend fun safPhoneLogin(
        phoneNumber: String,
        smsNumber: String,
        accounttype: Int = 0
    ): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["account"] = phoneNumber
            map["smscode"] = smsNumber
            if (accounttype == 1) {
                map["accounttype"] = accounttype
            }
            map["showvip"] = 1
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            // Unlike phoneLogin, this login sends no imgcode and goes to a different endpoint.
            service.loginQuickSafe(body)
        }
    }

    suspend fun login(
        phoneNumber: String,
        pwd: String
    ): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["account"] = phoneNumber
            // The password is put into the map exactly as passed in.
            map["password"] = pwd
            map["showvip"] = 1
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.login(body)
        }
    }

    suspend fun requestLoginWeChatAppId(): ResultKT<WeChatAppIdEntity> {
        return safeApiCallFilterResults {
            // Even with no fields of its own, the empty map still goes through initParam, so the
            // body is not necessarily empty.
            val param = Gson().toJson(initParam(HashMap<String, Any>()))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.getWeChatAppId(body)
        }
    }

    suspend fun safRegister(
        phoneNumber: String,
        smsNumber: String,
        pwd: String
    ): ResultKT<LoginEntity> {
        return safeApiCallFilterResults {
            val map = HashMap<String, Any>()
            map["account"] = phoneNumber
            map["smscode"] = smsNumber
            // The registration body is the only account-creating request here, and it does not
            // include showvip.
            map["password"] = pwd
            val param = Gson().toJson(initParam(map))
            val body = toJsonBody(param)
            val service = createService(ApiService::class.java)
            service.registerSafeAccount(body)
        }
    }
}
