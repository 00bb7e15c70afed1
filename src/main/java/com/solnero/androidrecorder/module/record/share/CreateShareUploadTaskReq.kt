/*
 * Builds a signed JSON request asking the share service to create an upload task for one file and
 * returns the call as an Observable of AddTaskBean. The body carries a server-time timestamp, the
 * device id, an optional account and token, the file name, the share mode and the share duration,
 * followed by an MD5 signature over those fields. createShareUploadTask runs the service call
 * through the shared scheduling and error-handling transformers, then retries on failure.
 */
package com.solnero.androidrecorder.module.record.share

import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.repostitory.ShareService
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 创建分享上传任务
 *
 */
class CreateShareUploadTaskReq @Inject constructor(
    private val shareService: ShareService,
    private val responseTransformerHelper: ResponseTransformerHelper,
    private val schedulingHelper: SchedulingHelper
) {
    private val tag = "ShareUploadTaskCreateReq"

    private fun buildRequestBody(fileName: String, shareMode: EnAudioShareMode, shareHours: Int): RequestBody {
        val json: MutableMap<String, Any> = HashMap()
        // The timestamp is in seconds and comes from PublicBeanManager's server time, not the
        // device clock, and it becomes part of the signed fields.
        val timestamp = PublicBeanManager.getInstance().serverTimeSeconds
        json["timestamp"] = timestamp
        json["productinfo"] = "YOUR_PRODUCT_INFO"
        json["deviceid"] = ProfileApp.getInstance().uuid
        // Account and token are added only for a logged-in user, so anonymous requests are signed
        // without them.
        if (ProfileUserInfo.getInstance().isLogin) {
            val userInfoBean = ProfileUserInfo.getInstance().userInfo
            json["account"] = userInfoBean.username
            json["usertoken"] = userInfoBean.usertoken
        }
        json["filename"] = fileName

        if (shareMode == EnAudioShareMode.PRIVATE_SHARE) {
            // PRIVATE_SHARE maps to 1, and every other mode maps to 0.
            json["sharemode"] = 1
        } else {
            json["sharemode"] = 0
        }
        json["sharehours"] = shareHours
        // The signature is computed over the map before datasign is inserted, so datasign itself
        // is not among the signed fields.
        val dataSign = Md5Util.md5(ReqUtil.signParamsWithKey(json, "YOUR_SIGN_KEY"))
        json["datasign"] = dataSign
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            Gson().toJson(json)
        )
    }

    /**
     * 创建分享上传任务
     * @param file 上传的文件, 取其名称
     * @param shareMode 分享方式
     */
    fun createShareUploadTask(
        file: File,
        shareMode: EnAudioShareMode
    ): Observable<AddTaskBean> {
        // The share duration is fixed at 7 * 24 = 168 hours. The body is built once, so every
        // retry resends the same timestamp and signature.
        val requestBody = buildRequestBody(file.name, shareMode, 7 * 24)
        // retryWhen comes after the error-handling transformer, so it resubscribes to the whole
        // chain on any error that transformer passes down, using the settings given to
        // RetryWithDelay.
        return shareService.uploadSharePar(requestBody)
            .compose(schedulingHelper.observableSchedulers())
            .compose(responseTransformerHelper.defaultErrorHandle())
            .retryWhen(RetryWithDelay(3, 500, tag))
    }
}
