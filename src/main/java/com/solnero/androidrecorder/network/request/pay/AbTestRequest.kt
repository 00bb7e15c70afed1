/*
 * Fetches an A/B test assignment for the device and stores it in ProfileH5Pay. fetchAbTest saves
 * the callback and calls requestAbTest only when the policy is agreed. requestAbTest skips the
 * network when the companion's fetched flag is set; otherwise it posts query parameters and parses
 * the reply on the main thread. The fetched flag lives in the companion, so every instance shares
 * it, and only a successful reply sets it.
 */
package com.solnero.androidrecorder.network.request.pay

import android.content.Context
import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.network.beans.AbTestBean
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.RetrofitUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.device.getH5ReqId
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.POST
import retrofit2.http.QueryMap

class AbTestRequest : BaseRetrofitRequest(){

    /**
     * Holds the running subscription so that the success and error handlers can dispose it once
     * they have reported back.
     */
    private var disposable: Disposable? = null
    /**
     * Gets true when the request is skipped because the assignment was already fetched, and false
     * when a request has finished, whether it succeeded or failed.
     */
    private var callback: ((isFetching:Boolean)->Unit)?=null

    private interface MyService{
        /**
         * Parameters go in the URL query through the QueryMap, not in a request body.
         */
        @POST("hd_ab/?")
        fun postAbTest( @QueryMap  pramsMap: MutableMap<String, String>):Observable<String>
    }

    private fun buildParams(deviceId: String): MutableMap<String, String> {
        // A linked map keeps insertion order, so the log and the query string list device_id,
        // product_id and soft_version in that order.
        val map = linkedMapOf<String, String>()
        map["device_id"] = deviceId
        map["product_id"]="34"
        map["soft_version"]= HttpServerProperties.appVersion
        LOG.logParams("AbTestRequest", "getPayH5Url ${Gson().toJson(map)}")
        return map
    }

    private fun requestAbTest(deviceId: String) {
        // Only the success handler sets fetched, so after a failed request the next call tries the
        // network again.
        if (fetched) {
            this.callback?.invoke(true)
            return
        }
        val retrofit = RetrofitUtil.createRetrofit(HttpServerProperties.hdApiUrl())
        disposable = retrofit.create(MyService::class.java)
                .postAbTest(buildParams(deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWithDelay(3, 2000,"AbTestRequest"))
                .subscribe(
                        {string->
                            LOG.e("AbTestRequest","apply $string")
                            // This is set before the body is checked, so an empty reply still
                            // counts as fetched but leaves the stored bean untouched.
                            markFetched(true)
                            if(string.isNotEmpty()){
                                val profileH5Pay = ProfileH5Pay.instance
                                val gson = Gson()
                                val bean = gson.fromJson(string, AbTestBean::class.java)
                                // Users who did not come from the ad platform always get UnKnown,
                                // whatever type the server sent.
                                if(!ProfileApp.getInstance().isFromAdPlatform){
                                    bean.test_type = EnAbTestType.UnKnown.name
                                }
                                profileH5Pay.setAbTestBean(bean)
                            }
                            this.callback?.invoke(false)
                            disposable?.dispose()
                        }
                        ,{
                            this.callback?.invoke(false)
                            disposable?.dispose()
                        }
                );
    }

    /**
     * If the policy is not agreed, the callback is stored but never invoked.
     */
    fun fetchAbTest(context: Context, callback: ((isFetching:Boolean)->Unit)?) {
        this.callback = callback
        if( ProfileApp.getInstance().isPolicyAgreed ){
            requestAbTest(context.getH5ReqId())
        }
    }

    companion object{
        private var fetched = false
        fun markFetched(result :Boolean){
            fetched = result
        }
    }
}
