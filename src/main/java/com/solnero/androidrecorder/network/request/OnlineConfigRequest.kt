package com.solnero.androidrecorder.network.request

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.network.beans.config.OnlineConfigBean
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider
import com.solnero.androidrecorder.util.LOG
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 在线配置: reads the app's online config file, keeps it in ProfileApp, then hands the config on.
 * When the file can't be read the callback still runs, with the config kept before.
 */
class OnlineConfigRequest : BaseRetrofitRequest() {
    private val tag = "OnlineConfigRequest"

    private interface MyService {
        @GET
        fun fetchConfig(@Url url: String): Observable<String>
    }

    fun requestOnlineConfig(callback: (OnlineConfigBean) -> Unit) {
        SingleRetrofitProvider.getInstance().retrofit.create(MyService::class.java)
            .fetchConfig(HttpServerProperties.updateConfigUrl())
            .map { json -> Gson().fromJson(json, OnlineConfigBean::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                LOG.i(tag, "onNext $bean")
                ProfileApp.getInstance().onlineConfig = bean
                callback(bean)
            }) { e ->
                LOG.e(tag, "onError $e")
                callback(ProfileApp.getInstance().onlineConfig)
            }
    }
}
