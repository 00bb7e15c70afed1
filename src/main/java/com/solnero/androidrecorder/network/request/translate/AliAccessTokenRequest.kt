/*
 * Posts a signed body of device id and server time to api/v4/alitoken on an IO thread. The reply
 * is parsed into AliAccessTokenBean and handled on the main thread. The store into
 * PublicBeanManager comes before the success callback, so the token is already readable there when
 * the callback runs. Other codes, transport errors and parse errors all go to the error callback.
 * The callback may be null, in which case results are only logged and, on success, stored.
 */
package com.solnero.androidrecorder.network.request.translate

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 阿里云 speech token from the server: kept in PublicBeanManager on success (code 10000), then the
 * callback is told.
 */
class AliAccessTokenRequest(private val callback: AliAccessTokenReqCallback?) : BaseRetrofitRequest() {
    private val tag = "AliAccessTokenRequest"

    interface AliAccessTokenReqCallback {
        fun onAliAccessTokenReqError(errorMsg: String)

        fun onAliAccessTokenReqSuccess(bean: AliAccessTokenBean)
    }

    private interface MyService {
        @POST("api/v4/alitoken")
        fun fetchToken(@Body body: RequestBody): Observable<String>
    }

    fun requestAccessToken() {
        val map: MutableMap<String, Any> = HashMap()
        map["deviceid"] = ProfileApp.getInstance().uuid
        map["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        // Only deviceid and timestamp are signed here. Unlike the login requests, no productinfo
        // field is sent.
        map["datasign"] = Md5Util.md5(ReqUtil.signParams(map))
        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), Gson().toJson(map))
        SingleRetrofitProvider.getInstance().retrofit.create(MyService::class.java)
            .fetchToken(body)
            .map { json -> Gson().fromJson(json, AliAccessTokenBean::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                LOG.i(tag, "onNext $bean")
                // Because the bean is stored first, code that reads PublicBeanManager from inside
                // onAliAccessTokenReqSuccess already sees the new token.
                if (bean.code == 10000) {
                    PublicBeanManager.getInstance().setAliAccessToken(bean)
                    callback?.onAliAccessTokenReqSuccess(bean)
                } else {
                    callback?.onAliAccessTokenReqError(bean.message)
                }
            }) { e ->
                LOG.e(tag, "onError $e")
                // Falls back to toString when the throwable has no message, so the callback never
                // receives null.
                callback?.onAliAccessTokenReqError(e.message ?: e.toString())
            }
    }
}
