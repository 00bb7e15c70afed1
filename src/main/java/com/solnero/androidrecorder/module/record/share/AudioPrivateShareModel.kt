/*
 * Runs private sharing of a recorded audio file and reports each outcome through result and error
 * callbacks. A file not yet on the server goes through creating an upload task, uploading it and
 * saving the task tag on the item. A file already uploaded is shared by its task tag instead. Both
 * paths end in requestShareResult, which stores tag, URL, code and time on the item and saves it.
 * modifyShareInfo changes an existing share and saves the returned values the same way.
 */
package com.solnero.androidrecorder.module.record.share

import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.db.utils.ext.setPrivateShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.util.ext.nullToEmpty
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import javax.inject.Inject

/**
 * Each of the five injected request objects wraps one server call of these flows.
 */
class AudioPrivateShareModel @Inject constructor(
    private val createShareUploadTaskReq: CreateShareUploadTaskReq,
    private val shareFileUploadReq: ShareFileUploadReq,
    private val requestShareResultReq: RequestShareResultReq,
    private val shareUploadedFileReq: ShareUploadedFileReq,
    private val modifyShareInfoReq: ModifyShareInfoReq
) {
    /**
     * Step numbers sent through progressCallback: the upload path reports 0 and then 1, while
     * modifyShareInfo reports only 1.
     */
    companion object {
        /**
         * 创建分享任务
         */
        const val PROGRESS_CREATE_SHARE_TASKS = 0

        /**
         * 任务上传文件
         */
        const val PROGRESS_UPLOAD_FILES = 1

        /**
         * 任务不需要上传文件，修改分享状态
         */
        const val PROGRESS_MODIFY_SHARE_INFO = 1
    }

    private var requestShareDisposable: Disposable? = null
    /**
     * Held so the subscription's own callbacks can dispose it after task creation or upload fails.
     */
    private var uploadDisposable: Disposable? = null
    /**
     * Disposed from inside the modify callbacks once a response or an error arrives.
     */
    private var modifyShareDisposable: Disposable? = null

    /**
     * Set by the caller before starting a flow; while it is null, no progress is reported.
     */
    var progressCallback: ((bean: ProgressBean) -> Unit)? = null

    private val logTag = AudioPrivateShareModel::class.java.simpleName

    private val gson = Gson()
    /**
     * Every share request in this class is sent with this mode.
     */
    private val shareMode = EnAudioShareMode.PRIVATE_SHARE

    /**
     * 请求获取分享的结果
     */
    private fun requestShareResult(
        item: FileExtItem,
        shareTag: String,
        resultCallback: ((bean: PrivateShareBean) -> Unit),
        errorCallback: (error: Throwable) -> Unit
    ) {
        // Both share paths call this once a share tag exists. On success the share info is written
        // to the item and saved before the bean is built from that item.
        requestShareResultReq.request(shareTag, {
            val sharetag = it.sharetag
            val shareurl = it.shareurl
            val getcode = it.getcode
            // Share time comes from the server clock in seconds, not the device clock.
            val shareTime =
                AudioTimeFormatUtil.formatDate(PublicBeanManager.getInstance().serverTimeSeconds)
            item.setPrivateShareInfo(sharetag, shareurl, getcode, shareTime)
            item.update()
            resultCallback(PrivateShareBean(item))
            requestShareDisposable?.dispose()
        }, {
            errorCallback(it)
            requestShareDisposable?.dispose()
        })
    }

    /**
     * 修改分享信息
     */
    fun modifyShareInfo(
        item: FileExtItem,
        privateShareBean: PrivateShareBean,
        resultCallback: ((bean: PrivateShareBean) -> Unit),
        errorCallback: (error: Throwable) -> Unit
    ) {
        progressCallback?.invoke(
            ProgressBean(
                PROGRESS_MODIFY_SHARE_INFO, R.string.create_share_task
            )
        )
        // Rejects the call with code -1 before any request when the bean holds no share data to
        // modify.
        if (privateShareBean.isDataEmpty) {
            errorCallback(ApiException("分享信息为空，不能modify 分享信息", -1))
            return
        }
        modifyShareDisposable =
            modifyShareInfoReq.modifyPrivateShare(
                privateShareBean,
                shareMode
            ).subscribe(Consumer {
                // Null response fields become empty strings, so the check below reports code
                // -26000 for an incomplete reply instead of saving it.
                privateShareBean.shareTag = it.sharetag.nullToEmpty()
                privateShareBean.shareCode = it.getcode.nullToEmpty()
                privateShareBean.shareUrl = it.shareurl.nullToEmpty()
                privateShareBean.shareTime =
                    AudioTimeFormatUtil.formatDate(PublicBeanManager.getInstance().serverTimeSeconds)
                if (privateShareBean.isDataEmpty) {
                    errorCallback(ApiException("ShareTag ShareUrl错误", -26000))
                } else {
                    // Only a reply that passes the check is copied onto the item and persisted.
                    item.setPrivateShareInfo(privateShareBean)
                    item.update()
                    resultCallback(privateShareBean)
                }
                modifyShareDisposable?.dispose()
            }, Consumer {
                errorCallback(it)
                modifyShareDisposable?.dispose()
            })
    }

    /**
     * 需要上传本地文件到服务，获取tasktag
     */
    fun shareUnUploadedFile(
        item: FileExtItem,
        resultCallback: ((bean: PrivateShareBean) -> Unit),
        errorCallback: (error: Throwable) -> Unit
    ) {
        progressCallback?.invoke(
            ProgressBean(
                PROGRESS_CREATE_SHARE_TASKS,
                R.string.create_share_task
            )
        )
        // The upload task is created first because its result is passed to the upload and carries
        // the task tag saved afterwards.
        uploadDisposable =
            createShareUploadTaskReq.createShareUploadTask(File(item.filePath), shareMode).subscribe(Consumer {
                progressCallback?.invoke(
                    ProgressBean(
                        PROGRESS_UPLOAD_FILES,
                        R.string.file_uploading
                    )
                )
                val file = File(item.filePath)
                // On a successful upload, the task tag is saved on the item. The share result is
                // then requested with the share tag from the upload result.
                shareFileUploadReq.upload(file, it, { shareFileUploadResult ->
                    item.setShareTaskTag(shareMode, it.tasktag)
                    item.update()
                    val shareTag = shareFileUploadResult.sharetag
                    requestShareResult(item, shareTag, resultCallback, errorCallback)
                }, {
                    errorCallback(it)
                    uploadDisposable?.dispose()
                })
            }, Consumer {
                errorCallback(it)
                uploadDisposable?.dispose()
            })
    }

    /**
     * 文件已经上传了，只是拿文件的tag去申请分享地址
     */
    fun shareUploadedFile(
        item: FileExtItem,
        taskTag: String,
        resultCallback: ((bean: PrivateShareBean) -> Unit),
        errorCallback: (error: Throwable) -> Unit
    ) {
        progressCallback?.invoke(
            ProgressBean(
                PROGRESS_CREATE_SHARE_TASKS,
                R.string.create_share_task
            )
        )
        // Nothing is uploaded here. The server is asked to share by the existing task tag, and
        // then the same result request as in the upload path follows.
        shareUploadedFileReq.share(item, taskTag, shareMode, {
            val sharetag = it.sharetag
            requestShareResult(item, sharetag, resultCallback, errorCallback)
        }, { throwable ->
            errorCallback(throwable)
        })
    }
}
