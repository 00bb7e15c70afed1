/*
 * Runs the public-share flows for a recording's FileExtItem. A file not yet uploaded gets an
 * upload task, is uploaded, and then has its share result fetched. A file already uploaded is
 * shared by its task tag and then has its share result fetched. Existing share info can also be
 * modified. Each successful path writes the share tag and URL onto the item and persists it with
 * update() before handing a PublicShareBean to the caller, while progress steps go to the optional
 * progressCallback.
 */
package com.solnero.androidrecorder.module.record.share

import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.util.ext.nullToEmpty
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

class AudioPublicShareModel @Inject constructor(
    private val createTaskReq: CreateShareUploadTaskReq,
    private val fileUploadReq: ShareFileUploadReq,
    private val requestResultReq: RequestShareResultReq,
    private val uploadedFileReq: ShareUploadedFileReq,
    private val modifyInfoReq: ModifyShareInfoReq) {
    private var shareDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null
    private var modifyDisposable: Disposable? = null

    /**
     * Optional listener: every public flow reports step 0 when it starts, and the upload flow
     * reports step 1 once its upload task exists.
     */
    var progressCallback: ((ProgressBean) -> Unit)? = null
    private val logTag: String = AudioPublicShareModel::class.java.simpleName
    private val gson = Gson()
    /**
     * Every request in this class passes this mode, and setShareTaskTag stores the task tag under
     * it.
     */
    private val shareMode = EnAudioShareMode.PUBLIC_SHARE

    // region 查看分享结果
    private fun requestShareResult(item: FileExtItem,
                                   shareTag: String,
                                   resultCallback: ((PublicShareBean) -> Unit),
                                   errorCallback: ((Throwable) -> Unit)) {
        // Final step for both share flows: on success it stores the returned tag and URL on the
        // item, persists the item, then reports a PublicShareBean built from the item.
        requestResultReq.request(shareTag,
            { shareResult ->
                val sharetag = shareResult.sharetag
                val shareurl = shareResult.shareurl
                item.setPublicShareInfo(sharetag, shareurl)
                item.update()
                resultCallback(PublicShareBean(item))
                shareDisposable?.dispose()
            },
            { error ->
                errorCallback(error)
                shareDisposable?.dispose()
            })
    }

    // endregion

    // region 更改分享信息
    fun modifyShareInfo(item: FileExtItem, publicShareBean: PublicShareBean, resultCallback: ((PublicShareBean) -> Unit), errorCallback: ((Throwable) -> Unit)) {
        progressCallback?.invoke(ProgressBean(0, R.string.create_share_task))

        // A bean whose data is already empty is rejected before any request, with ApiException
        // code -1.
        if (!publicShareBean.isDataEmpty()) {
            modifyDisposable = modifyInfoReq.modifyPublicShare(publicShareBean, shareMode)
                .subscribe({ result ->
                    publicShareBean.sharetag = result.sharetag.nullToEmpty()
                    publicShareBean.shareurl = result.shareurl.nullToEmpty()
                    // An empty reply reports code -26000 and leaves the stored item unchanged.
                    if (publicShareBean.isDataEmpty()) {
                        errorCallback(ApiException("ShareTag ShareUrl错误", -26000))
                    } else {
                        item.setPublicShareInfo(publicShareBean)
                        item.update()
                        resultCallback(publicShareBean)
                    }
                    modifyDisposable?.dispose()
                }, { e ->
                    errorCallback(e)
                    modifyDisposable?.dispose()
                })
        } else {
            errorCallback(ApiException("分享信息为空，不能modify 分享信息", -1))
        }
    }

    // endregion
    // region 分享没有上传过的语音檔案
    fun shareUnUploadedFile(item: FileExtItem,
                            resultCallback: ((PublicShareBean) -> Unit),
                            errorCallback: ((Throwable) -> Unit)) {
        progressCallback?.invoke(ProgressBean(0, R.string.create_share_task))

        // Step 0 creates an upload task for the file at item.filePath; the returned bean carries
        // the tasktag and is passed to upload.
        uploadDisposable = createTaskReq.createShareUploadTask(File(item.filePath), shareMode)
            .subscribe({ bean ->
                progressCallback?.invoke(ProgressBean(1, R.string.file_uploading)) // 進度跳转到 第二步
                fileUploadReq.upload(File(item.filePath), bean, { shareFileUploadResult ->
                    // 上传成功后，调用share
                    item.setShareTaskTag(shareMode, bean.tasktag)
                    item.update()
                    val sharetag = shareFileUploadResult.sharetag
                    requestShareResult(item, sharetag, resultCallback, errorCallback)
                }, { error ->
                    errorCallback(error)
                    uploadDisposable?.dispose()
                })
            }, { e ->
                errorCallback(e)
                uploadDisposable?.dispose()
            })
    }

    // endregion
    // region 分享上传过的語音檔
    fun shareUploadedFile(item: FileExtItem, taskTag: String, resultCallback: ((PublicShareBean) -> Unit), errorCallback: ((Throwable) -> Unit)) {
        progressCallback?.invoke(ProgressBean(0, R.string.create_share_task))
        // Skips task creation and upload: the known taskTag is shared directly, and the returned
        // sharetag feeds the same result lookup.
        uploadedFileReq.share(item, taskTag, shareMode, { shareResult ->
            val sharetag = shareResult.sharetag
            requestShareResult(item, sharetag, resultCallback, errorCallback)
        }, { error ->
            errorCallback(error)
        })
    }

    // endregion

}
