/*
 * Fetches the server's UTC time and hands it to PublicBeanManager, where VipInfoRequest reads its
 * signing timestamp. requestServerTime calls a Retrofit service from SingleRetrofitProvider,
 * parses the text into ServerUtcTimeBean on an IO thread and delivers the result on the main
 * thread. The subscription disposes itself after the first result or on error.
 */
package com.solnero.androidrecorder.network.request.pub

import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.pub.ServerUtcTimeBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.http.GET

/**
 * 用于获取服务器时间相关信息
 */
class ServerTimeRequest @Inject constructor() : BaseRetrofitRequest() {
    private val tag = ServerTimeRequest::class.java.simpleName
    private val service: MyService = SingleRetrofitProvider.getInstance()
        .retrofit.create(MyService::class.java)

    private interface MyService {
        // The endpoint returns raw text; the map step below turns it into the bean.
        @GET("api/v4/getutctime")
        fun fetchUtcTime(): Observable<String>
    }

    private var disposable: Disposable? = null
    fun requestServerTime() {
        LOG.e(tag, "requestServerTime ")
        disposable = service.fetchUtcTime()
            //字符串转对象
            .map { json ->
                LOG.i(tag, "map $json")
                Gson().fromJson(json, ServerUtcTimeBean::class.java)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(
                RetryWithDelay(
                    3,
                    1500,
                    tag
                )
            )
            .subscribe({ result ->
                LOG.i(tag, "onNext " + result.utctime)
                // Only a result with code 10000 and a time of at least 1,000,000,000 is stored.
                // For example, a utctime of 999999999 is ignored and the previous server time
                // stays.
                if (result.code == 10000 && result.utctime >= 1000_000_000) {
                    PublicBeanManager.getInstance().setServerTime(result.utctime)
                }

                //用完了显式中断
                if (disposable != null) {
                    disposable!!.dispose()
                }
            }) {
                if (disposable != null) {
                    disposable!!.dispose()
                }
            }
    }
}
