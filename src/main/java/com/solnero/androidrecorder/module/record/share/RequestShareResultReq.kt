/*
 * Polls the share-audit endpoint for one share tag until the server gives a final answer. request
 * stores the two callbacks in fields and starts sendRequest. A response with code 50000 schedules
 * another sendRequest one second later on the Handler. Code 10000 hands the result to
 * resultCallback, and any other code becomes an ApiException for errorCallback. Because the
 * callbacks and the disposable live in instance fields, calling request again while polling is
 * still running replaces the callbacks the running poll will use.
 */
package com.solnero.androidrecorder.module.record.share

import android.os.Handler
import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.repostitory.ShareService
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 查询分享结果, 结果码为50000时1秒后重新查询<br>
 */
class RequestShareResultReq @Inject constructor(
        private val shareService: ShareService,
        private val responseTransformerHelper: ResponseTransformerHelper,
        private val schedulingHelper: SchedulingHelper
) : BaseRetrofitRequest() {

    private val tag = "RequestShareResultReq"
    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs this
     * object. Delayed re-polls run on that thread, so construction must happen on a thread that
     * has a Looper.
     */
    private val handler = Handler()
    /**
     * Holds only the subscription of the latest sendRequest; each new poll overwrites it in
     * onSubscribe.
     */
    private var disposable: Disposable? = null
    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null

    /**
     * 构建查询分享结果的body
     * @param sharetag String
     * @return RequestBody
     */
    private fun buildRequestBody(sharetag: String): RequestBody {
        val map = HashMap<String, Any>()
        val timestamp = PublicBeanManager.getInstance().serverTimeSeconds
        map["timestamp"] = timestamp
        val productinfo = "YOUR_PRODUCT_INFO"
        map["productinfo"] = productinfo
        val deviceId = ProfileApp.getInstance().uuid
        map["deviceid"] = deviceId

        if(ProfileUserInfo.getInstance().isLogin){
            // The user info is treated as nullable here. When it is null, account and usertoken
            // are left out even though the user counts as logged in.
            val userInfo: UserinfoBean? = ProfileUserInfo.getInstance().getUserInfo()
            userInfo?.run {
                map["account"] = username
                map["usertoken"] = usertoken
            }
        }

        map["sharetag"] = sharetag
        map["isapp"] = 1

        val datasign = Md5Util.md5(ReqUtil.signParamsWithKey(map, "YOUR_SIGN_KEY"))
        map["datasign"] = datasign

        val reqData = Gson().toJson(map)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), reqData)
    }

    /**
     * 发送请求
     * @param sharetag String
     */
    private fun sendRequest(sharetag: String){
        shareService.shareAudit(buildRequestBody(sharetag))
                .compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.unusualErrorHandle(50000))
                .retryWhen(RetryWithDelay(3, 500, tag))
                .subscribe(object : Observer<ShareBlockUploaderResult> {
                    override fun onNext(value: ShareBlockUploaderResult) {
                        when(value.code){
                            // For example, replies of 50000, 50000 and then 10000 give three
                            // requests about one second apart, followed by one resultCallback
                            // call.
                            50000 -> {
                                // 1秒后再次发起请求
                                handler.postDelayed({
                                    sendRequest(sharetag)
                                }, 1000L)
                            }
                            10000 -> {
                                resultCallback?.invoke(value)
                                // Disposing here ends the subscription of the last poll once the
                                // result has been delivered.
                                disposable?.dispose()
                            }
                            else -> {
                                // Any other code reports an error without scheduling another poll,
                                // so polling stops here.
                                errorCallback?.invoke(ApiException(value.message, value.code))
                            }
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        this@RequestShareResultReq.disposable = d
                    }
                    override fun onComplete() {
                    }
                    override fun onError(e: Throwable) {
                        // Errors that get past the RetryWithDelay wrapper land here and end
                        // polling.
                        errorCallback?.invoke(e)
                        disposable?.dispose()
                    }
                })
    }

    /**
     * request audit
     * @param sharetag String
     * @param resultCallback Function1<ShareBlockUploaderResult, Unit>
     * @param errorCallback Function1<Throwable, Unit>
     */
    fun request(sharetag: String, resultCallback: (ShareBlockUploaderResult) -> Unit, errorCallback: (Throwable) -> Unit){
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        sendRequest(sharetag)
    }
}
