/*
 * Posts a signed body of device id and server time to api/v4/txtoken. The network call runs on an
 * IO thread, and the parsed TxAccessTokenBean is handled on the main thread. The bean is stored in
 * PublicBeanManager before the success callback, so listeners that read it from there get the new
 * credentials. Other reply codes, network failures and malformed JSON all reach the error
 * callback. A null callback leaves only the log and, on success, the store.
 */
package com.solnero.androidrecorder.network.request.translate

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.translate.TxAccessTokenBean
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
 * 腾讯云 speech credentials from the server: kept in PublicBeanManager on success (code 10000), then the
 * callback is told.
 */
class TxAccessTokenRequest(private val callback: TxAccessTokenReqCallback?) : BaseRetrofitRequest() {
    private val tag = "TxAccessTokenRequest"

    interface TxAccessTokenReqCallback {
        fun onTxAccessTokenReqError(errorMsg: String)

        fun onTxAccessTokenReqSuccess(bean: TxAccessTokenBean)
    }

    private interface MyService {
        @POST("api/v4/txtoken")
        fun fetchToken(@Body body: RequestBody): Observable<String>
    }

    fun requestAccessToken() {
        val map: MutableMap<String, Any> = HashMap()
        map["deviceid"] = ProfileApp.getInstance().uuid
        map["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        // The signature covers just deviceid and timestamp. No productinfo field is sent, unlike
        // the login requests.
        map["datasign"] = Md5Util.md5(ReqUtil.signParams(map))
        val body = RequestBody.create("application/json; charset=utf-8".toMediaType(), Gson().toJson(map))
        SingleRetrofitProvider.getInstance().retrofit.create(MyService::class.java)
            .fetchToken(body)
            .map { json -> Gson().fromJson(json, TxAccessTokenBean::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                LOG.i(tag, "onNext $bean")
                // Because the bean is stored first, code that reads PublicBeanManager inside
                // onTxAccessTokenReqSuccess already sees the new credentials.
                if (bean.code == 10000) {
                    PublicBeanManager.getInstance().setTxAccessToken(bean)
                    callback?.onTxAccessTokenReqSuccess(bean)
                } else {
                    callback?.onTxAccessTokenReqError(bean.message)
                }
            }) { e ->
                LOG.e(tag, "onError $e")
                // Uses toString when the throwable carries no message, so the error callback
                // always gets non-null text.
                callback?.onTxAccessTokenReqError(e.message ?: e.toString())
            }
    }
}
