/*
 * Requests a share tag and share URL for a recording and stores them on its database item. share
 * builds a signed JSON body and sends it through the share service with scheduling, an error
 * transformer and retry applied, then hands the first reply to dispatchResult. Code 10000 is
 * applied directly, while code 52015 takes the tag and URL from the reply's share list instead.
 * The callbacks live in fields set on each share call, so a later call replaces those of an
 * earlier one.
 */
package com.solnero.androidrecorder.module.record.share

import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareTag
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareUrl
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.beans.share.ShareUploadedFileBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.repostitory.ShareService
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest
import com.solnero.androidrecorder.network.utils.ReqUtil
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper
import com.solnero.androidrecorder.util.data.ListUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.HashMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

/**
 * 分享文件请求
 */
class ShareUploadedFileReq @Inject constructor(
    private val responseTransformer: ResponseTransformerHelper,
    private val scheduler: SchedulingHelper,
    private val shareService: ShareService
) : BaseRetrofitRequest() {
    private var disposable: Disposable? = null
    private var resultCallback: ((ShareUploadedFileBean) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    private val requestTag = "ShareUploadedFileReq"

    /**
     * Fields shared by all requests are filled first; account and user token are added only when a
     * user is logged in, so a logged-out request carries just the device id.
     */
    private fun buildRequestBody(
        fileName: String,
        taskTag: String,
        fileType: Int,
        shareMode: Int,
        shareHours: Int
    ): RequestBody {
        val parmas = HashMap<String, Any>()
        parmas["timestamp"] = PublicBeanManager.getInstance().serverTimeSeconds
        parmas["productinfo"] = "YOUR_PRODUCT_INFO"
        parmas["deviceid"] = ProfileApp.getInstance().uuid
        if (ProfileUserInfo.getInstance().isLogin) {
            val userinfoBean = ProfileUserInfo.getInstance().userInfo
            parmas["account"] = userinfoBean.username
            parmas["usertoken"] = userinfoBean.usertoken
        }
        parmas["filename"] = fileName
        parmas["tasktag"] = taskTag
        parmas["filetype"] = fileType

        parmas["sharemode"] = shareMode

        parmas["sharehours"] = shareHours //分享有效期168小时

        parmas["isapp"] = 2

        /**
         * 数据签名
         */
        val sign = Md5Util.md5(ReqUtil.signParamsWithKey(parmas, "YOUR_PRODUCT_KEY"))
        // datasign is added after the signature is computed, so it does not cover itself; the
        // whole map, signature included, is then serialized by Gson.
        parmas["datasign"] = sign
        val reqbody = Gson().toJson(parmas)
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaType(),
            reqbody
        )
    }

    /**
     * The item gets the tag and URL and is persisted before the caller is told, so the callback
     * sees the stored values.
     */
    private fun applyShareResult(item: FileExtItem, result: ShareUploadedFileBean) {
        item.setPublicShareTag(result.sharetag)
        item.setPublicShareUrl(result.shareurl)
        item.update()
        resultCallback?.invoke(result)
    }

    /**
     * 生成了文件ID 或者 已经存在,去生成标签
     * 52015 表示已存在文件ID
     */
    private fun dispatchResult(item: FileExtItem, result: ShareUploadedFileBean) {
        when (result.code) {
            // 正常
            10000 -> {
                applyShareResult(item, result)
            }
            // 文件ID已经存在
            52015 -> {
                // With an empty list there is nothing to reuse, so the reply is turned into an
                // ApiException carrying its message and code.
                if (!ListUtils.isEmpty(result.sharelist)) {
                    val list = result.sharelist
                    // Each entry's tag and URL are copied onto the reply until one has a non-empty
                    // tag; if none does, the last entry's values stay, even if empty. Example:
                    // entries with tags "" and "t2" leave tag "t2" with the second entry's URL.
                    for (bean in list) {
                        result.sharetag = bean.sharetagX
                        result.shareurl = bean.shareurlX
                        if (!TextUtils.isEmpty(bean.sharetagX))
                            break
                    }
                    applyShareResult(item, result)
                } else {
                    errorCallback?.invoke(ApiException(result.message, result.code))
                }
            }
        }
    }

    fun share(
        item: FileExtItem, taskTag: String, shareMode: EnAudioShareMode,
        resultCallback: (ShareUploadedFileBean) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback

        val fileName = File(item.filePath).name
        // File type 10000 and a 168-hour lifetime are fixed for every share request.
        val reqbody =
            buildRequestBody(
                fileName,
                taskTag,
                10000,
                // 1 for private, 0 for every other mode, as the upload task is created.
                if (shareMode == EnAudioShareMode.PRIVATE_SHARE) 1 else 0,
                168
            )
        shareService.uploadShareTaskFile(reqbody)
            .compose(scheduler.observableSchedulers())
            .compose(responseTransformer.unusualErrorHandle(52015))
            .retryWhen(RetryWithDelay(3, 500L, requestTag))
            .subscribe(object : Observer<ShareUploadedFileBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Only the first reply is used; the subscription is disposed after it is
                // dispatched.
                override fun onNext(t: ShareUploadedFileBean) {
                    dispatchResult(item, t)
                    disposable?.dispose()
                }

                // Errors that get past the retry step go to the errorCallback passed to this call.
                override fun onError(e: Throwable) {
                    errorCallback(e)
                    disposable?.dispose()
                }
            })
    }
}
