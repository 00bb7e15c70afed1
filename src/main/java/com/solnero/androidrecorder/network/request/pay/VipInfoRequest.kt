/*
 * Refreshes the signed-in user's membership profile from the server and caches the returned user
 * info. startRequest sets the busy flag and calls doRequest. doRequest checks the network and the
 * stored user, posts a signed JSON body from buildRequestBody, and parses the reply into
 * LoginResultBean. Each exit clears isBusy: showErrorToast on no network or failure,
 * onResultReceived on success, and a direct reset when no user is stored.
 */
package com.solnero.androidrecorder.network.request.pay

import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.request.user.AccountInfoService
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.toast.ToastUtils
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class VipInfoRequest @Inject constructor(
    private val accountInfoService: AccountInfoService,
    private val schedulingHelper: SchedulingHelper,
    private val responseTransformerHelper: ResponseTransformerHelper
) : BaseRetrofitRequest() {
    private var disposable: Disposable? = null
    
    private var retryCount = 0
    
    /**
     * Sets the busy flag before doRequest, so callers see a request in flight until one of the
     * exit paths clears it.
     */
    fun startRequest(
        source: String
    ) {
        isBusy = true
        retryCount = 0
        doRequest()
    }

    private fun doRequest() {
        //请求前检查网络状态
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            showErrorToast(context.getString(R.string.network_error))
            return
        }
        
        //获取用户信息
        val userInfo: UserinfoBean = ProfileUserInfo.getInstance().userInfo
            ?: run {
                // Without a stored user there is no account or token to sign with, so the request
                // stops quietly: the busy flag is cleared and no toast is shown.
                isBusy = false
                return
            }

        // Request and parse errors go through RetryWithDelay before defaultErrorHandle, so the
        // error consumer only sees failures left after those retries. Returned user info is first
        // published as a use case and then saved to ProfileUserInfo.
        disposable = accountInfoService.getMemberProfile(buildRequestBody(userInfo))
            //字符串转对象
            .map { json -> Gson().fromJson(json, LoginResultBean::class.java) }
            .compose(schedulingHelper.observableSchedulers())
            .retryWhen(
                RetryWithDelay(
                    3, 1000, "VipInfoRequest"
                )
            )
            .compose(responseTransformerHelper.defaultErrorHandle())
            .subscribe({ bean ->
                if (bean.userinfo != null) {
                    TransientDataProvider.getInstance().putUseCase(
                        UserInfoBeanUseCase(
                            bean.userinfo, "用户信息刷新"
                        )
                    )
                    ProfileUserInfo.getInstance().userInfo = (bean.userinfo)
                }
                onResultReceived(bean)
            }, { e ->
                //异常
                var errorMsg = e.toAppException().message
                LOG.d(TAG, " onError $errorMsg")
                // An exception with no message falls back to the generic VIP-info error string, so
                // the toast is not left blank.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.net_error_vip_info_request)
                }
                showErrorToast(errorMsg)
            }) {
                if (disposable != null) {
                    disposable?.dispose()
                }
            }
    }

    /**
     * 构建获取VIP信息的请求体，并附加签名
     */
    private fun buildRequestBody(userinfoBean: UserinfoBean): RequestBody {
        // LinkedHashMap keeps insertion order, so the JSON lists deviceid, timestamp, productinfo,
        // account, usertoken and then datasign.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["deviceid"] = ProfileApp.getInstance().uuid

        //时间戳，使用服务器时间
        params["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        params["productinfo"] =
            "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09E95CEDA497EB96ABDABA7D5CE2F081DF"
        params["account"] = userinfoBean.username
        params["usertoken"] = userinfoBean.usertoken
        // The signature input is built before datasign is added, so datasign covers only the five
        // fields above and never itself. The timestamp comes from PublicBeanManager, the same
        // manager that ServerTimeRequest updates.
        val signParams = ReqUtil.signParams(params)
        params["datasign"] = Md5Util.md5(signParams)
        val gsonRes = Gson().toJson(params)
        LOG.i(
            TAG,
            " md5 " + Md5Util.md5(signParams) + " getMD5:" + Md5Util.md5(
                signParams
            )
        )
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), gsonRes)
    }
    
    /**
     * Shared by the no-network and failure paths; a null message shows an empty toast, and either
     * way the busy flag is cleared.
     */
    private fun showErrorToast(errorMsg: String?) {
        ToastUtils.showText(errorMsg ?: "")
        isBusy = false
    }
    
    private fun onResultReceived(bean: LoginResultBean) {
        
        //任务结束
        isBusy = false
        
    }

    companion object {
        private const val TAG = "VipInfoRequest"
    }
}
