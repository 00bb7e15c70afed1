/*
 * Builds signed JSON bodies for changing an existing share and sends them through
 * ShareService.modifyShare. Each public method picks the builder for its bean type: the private
 * path sends the share tag, the public path sends the share URL, and both fix the duration at 24 *
 * 7 = 168 hours. Both builders fill the same common fields from app-wide singletons (server time,
 * device UUID and, when logged in, the user token). They then add an MD5 signature as datasign.
 * The returned Observable goes through SchedulingHelper, the default error handler and
 * RetryWithDelay(3, 500, tag).
 */
package com.solnero.androidrecorder.module.record.share

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.beans.share.ModifyShareInfoResult
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.repostitory.ShareService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 修改分享信息请求<br>
 */
class ModifyShareInfoReq @Inject constructor(
    private val shareService: ShareService,
    private val responseTransformerHelper: ResponseTransformerHelper,
    private val schedulingHelper: SchedulingHelper
) {
    /**
     * Passed to RetryWithDelay so that retries from this request can be told apart.
     */
    private val tag: String = "ModifyShareInfoReq"

    /**
     * 构建私有分享时的body
     * @param privateShareBean PrivateShareBean
     * @param sharemode EnAudioShareMode
     * @param sharehours Int
     * @return RequestBody
     */
    private fun buildPrivateShareBody(privateShareBean: PrivateShareBean, sharemode: EnAudioShareMode, sharehours: Int): RequestBody {
        val map = HashMap<String, Any>()
        // The timestamp is taken from the server time in seconds kept by PublicBeanManager, not
        // from the device clock.
        val timestamp = PublicBeanManager.getInstance().serverTimeSeconds
        map["timestamp"] = timestamp
        val productinfo = "YOUR_PRODUCT_INFO"
        map["productinfo"] = productinfo
        val deviceId = ProfileApp.getInstance().uuid
        map["deviceid"] = deviceId

        // usertoken is added only for a logged-in user, so anonymous requests carry just the
        // device id as identity.
        if(ProfileUserInfo.getInstance().isLogin){
            val userInfo: UserinfoBean = ProfileUserInfo.getInstance().getUserInfo()
            map["usertoken"] = userInfo.usertoken
        }

        // This check runs while modifyPrivateShare is still building its argument, before any
        // Observable exists. The ApiException 13036 is therefore thrown straight to the caller,
        // not delivered through onError.
        if(privateShareBean.isDataEmpty){
            throw ApiException("错误的参数 sharetag or shareurl", 13036)
        }
        map["sharetag"] = privateShareBean.shareTag
        // Only PRIVATE_SHARE is sent as 1; every other mode value is sent as 0.
        if(sharemode == EnAudioShareMode.PRIVATE_SHARE) {
            map["sharemode"] = 1
        } else {
            map["sharemode"] = 0
        }
        map["sharehours"] = sharehours

        // The signature is computed before datasign is put into the map, so it covers every field
        // added above but not itself. A field added after this line would go out unsigned.
        val datasign = Md5Util.md5(ReqUtil.signParamsWithKey(map, "YOUR_SIGN_KEY"))
        map["datasign"] = datasign

        val reqData = Gson().toJson(map)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), reqData)
    }

    /**
     * 构建公有分享时的的body
     * @param publicShareBean PublicShareBean
     * @param sharemode EnAudioShareMode
     * @param sharehours Int
     * @return RequestBody
     */
    private fun buildPublicShareBody(publicShareBean: PublicShareBean, sharemode: EnAudioShareMode, sharehours: Int): RequestBody {
        val map = HashMap<String, Any>()
        val timestamp = PublicBeanManager.getInstance().serverTimeSeconds
        map["timestamp"] = timestamp
        val productinfo = "YOUR_PRODUCT_INFO"
        map["productinfo"] = productinfo
        val deviceId = ProfileApp.getInstance().uuid
        map["deviceid"] = deviceId

        if(ProfileUserInfo.getInstance().isLogin){
            val userInfo: UserinfoBean = ProfileUserInfo.getInstance().getUserInfo()
            map["usertoken"] = userInfo.usertoken
        }

        if(publicShareBean.isDataEmpty()){
            throw ApiException("错误的参数 sharetag or shareurl", 13036)
        }
        // The public body carries shareurl where the private one carries sharetag; otherwise the
        // two builders produce the same fields.
        map["shareurl"] = publicShareBean.shareurl
        if(sharemode == EnAudioShareMode.PRIVATE_SHARE) {
            map["sharemode"] = 1
        } else {
            map["sharemode"] = 0
        }
        map["sharehours"] = sharehours

        val datasign = Md5Util.md5(ReqUtil.signParamsWithKey(map, "YOUR_SIGN_KEY"))
        map["datasign"] = datasign

        val reqData = Gson().toJson(map)
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), reqData)
    }

    /**
     * modify 私有分享
     * @param privateShareBean PrivateShareBean
     * @param sharemode EnAudioShareMode
     * @return Observable<ModifyShareInfoResult>
     */
    fun modifyPrivateShare(privateShareBean: PrivateShareBean, sharemode: EnAudioShareMode): Observable<ModifyShareInfoResult> {
        // 24 * 7 = 168, so a modified share is set to last one week.
        return shareService.modifyShare(buildPrivateShareBody(privateShareBean, sharemode, 24 * 7))
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(3, 500, tag))
    }

    /**
     * modify 公有分享
     * @param publicShareBean PublicShareBean
     * @param sharemode EnAudioShareMode
     * @return Observable<ModifyShareInfoResult>
     */
    fun modifyPublicShare(publicShareBean: PublicShareBean, sharemode: EnAudioShareMode): Observable<ModifyShareInfoResult> {
        return shareService.modifyShare(buildPublicShareBody(publicShareBean, sharemode, 24 * 7))
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(3, 500, tag))
    }
}
