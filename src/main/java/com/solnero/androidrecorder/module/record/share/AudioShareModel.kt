/*
 * Routes an audio share request for a FileExtItem either to a fresh upload or to the
 * already-uploaded path. It picks the public or private share model by EnAudioShareMode and
 * reports outcomes through four LiveData streams. shareAudio is the entry point: a null or empty
 * share task tag means a new upload, and any other tag leads to modifying existing share info or
 * creating a share from that tag. Failures pass through handleShareError, which for certain
 * ApiException codes clears the stored share info and either re-uploads or recreates the share
 * once. Both share models use one progress callback installed in init, and every finishing path
 * posts a closing ProgressBean.
 */
package com.solnero.androidrecorder.module.record.share

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.db.utils.ext.getShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setPrivateShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.update
import javax.inject.Inject

/**
 * 音频分享, 公有和私有地址分享业务具体实现相关
 *
 */
class AudioShareModel @Inject constructor(
    private val audioPublicShareModel: AudioPublicShareModel,
    private val audioPrivateShareModel: AudioPrivateShareModel
) {
    private val tag = AudioShareModel::class.java.simpleName

    /**
     * Holds the failure reported when a share path gives up, exposed through shareResultLiveData.
     * All four streams are written with postValue, so the share models' callbacks may run on any
     * thread, but when several posts arrive quickly only the latest is sure to be observed.
     */
    private val errorLiveData: MutableLiveData<Throwable> = MutableLiveData()
    private val progressLiveData: MutableLiveData<ProgressBean> = MutableLiveData()
    private val publicLiveData: MutableLiveData<PublicShareBean> = MutableLiveData()
    private val privateLiveData: MutableLiveData<PrivateShareBean> = MutableLiveData()

    // 默认好友
    private var shareType: EnShareFunctionModelType = EnShareFunctionModelType.FRIENDS

    fun shareResultLiveData(): MutableLiveData<Throwable> = errorLiveData

    fun progressLiveData(): MutableLiveData<ProgressBean> = progressLiveData

    fun imgUrlLiveData(): MutableLiveData<PublicShareBean> = publicLiveData

    fun linkBeanLiveData(): MutableLiveData<PrivateShareBean> = privateLiveData

    fun shareFunctionType(): EnShareFunctionModelType = shareType

    init {
        // Both share models feed the same progress stream, so observers cannot tell which model
        // produced a given ProgressBean. Because init runs in the constructor, the callback is set
        // before shareAudio can be called.
        val progressCallback: (ProgressBean) -> Unit = { t ->
            progressLiveData.postValue(t)
        }
        audioPublicShareModel.progressCallback = progressCallback
        audioPrivateShareModel.progressCallback = progressCallback
    }

    /**
     * 处理上传后分享到服务器的错误
     */
    private fun handleShareError(
        item: FileExtItem,
        taskTag: String,
        shareMode: EnAudioShareMode,
        throwable: Throwable
    ) {
        // Only an ApiException is checked for codes; any other throwable is reported at once.
        // Reset codes lead to a fresh upload, retry codes to recreating the share from the
        // existing tag, and all other codes are reported.
        if (throwable is ApiException) {
            if (isResetCode(throwable)) {
                // 地址无效, 重新上传后重新创建
                if (shareMode == EnAudioShareMode.PRIVATE_SHARE) {
                    // The private info is cleared through four fields and the public info through
                    // two. update() is called before the next attempt starts, so the cleared info
                    // is written back first.
                    item.setPrivateShareInfo("", "", "", "")
                } else {
                    item.setPublicShareInfo("", "")
                }
                item.update()
                shareUnUploaded(item, shareMode)
            } else if (isRetryCode(throwable)) {
                // 服务器内部错误, 清除分享信息后重新创建分享
                if (shareMode == EnAudioShareMode.PRIVATE_SHARE) {
                    item.setPrivateShareInfo("", "", "", "")
                } else {
                    item.setPublicShareInfo("", "")
                }
                item.update()
                // Retry codes keep the uploaded file and create the share once more with the same
                // task tag, with only the share info cleared. If that attempt fails with a retry
                // code again, the error is reported.
                retryShareUploaded(item, taskTag, shareMode)
            } else {
                resetProgress()
                errorLiveData.postValue(throwable)
            }
        } else {
            resetProgress()
            errorLiveData.postValue(throwable)
        }
    }

    private fun retryShareUploaded(item: FileExtItem, taskTag: String, shareMode: EnAudioShareMode) {
        // A second retry code ends the chain with an error, which prevents an endless retry loop.
        // A reset code can still fall back to a fresh upload through handleShareError, and any
        // other error is reported there.
        val onError: (Throwable) -> Unit = { throwable ->
            if (throwable is ApiException && isRetryCode(throwable)) {
                resetProgress()
                errorLiveData.postValue(throwable)
            } else {
                handleShareError(item, taskTag, shareMode, throwable)
            }
        }
        if (shareMode == EnAudioShareMode.PUBLIC_SHARE) {
            audioPublicShareModel.shareUploadedFile(item, taskTag, { t ->
                publicLiveData.postValue(t)
                resetProgress()
            }, onError)
        } else {
            audioPrivateShareModel.shareUploadedFile(item, taskTag, { t ->
                privateLiveData.postValue(t)
                resetProgress()
            }, onError)
        }
    }

    private fun resetProgress() {
        // Posted on every success and failure path so observers always receive a final progress
        // state, using the fixed values 100 and -1.
        progressLiveData.postValue(ProgressBean(100, -1))
    }

    /**
     * 是否是服务器返回了地址不存在标识
     */
    private fun isResetCode(throwable: ApiException): Boolean {
        // An errorCode of 52005, 52008 or 53005 sends handleShareError down the
        // clear-and-re-upload path.
        return throwable.errorCode == 52005 || throwable.errorCode == 52008 || throwable.errorCode == 53005
    }

    /**
     * 是否是服务器内部错误
     */
    private fun isRetryCode(throwable: ApiException): Boolean {
        // Only 53000 selects the clear-and-recreate path, and the same code is what stops
        // retryShareUploaded.
        return throwable.errorCode == 53000
    }

    /**
     * 未分享过，重新上传音频文件
     */
    private fun shareUnUploaded(item: FileExtItem, shareMode: EnAudioShareMode) {
        // Errors from a fresh upload are reported directly and never reach handleShareError, so
        // this path never starts another reset or retry.
        if (shareMode == EnAudioShareMode.PUBLIC_SHARE) {
            audioPublicShareModel.shareUnUploadedFile(item, { t ->
                publicLiveData.postValue(t)
                resetProgress()
            }, { throwable ->
                resetProgress()
                errorLiveData.postValue(throwable)
            })
        } else {
            audioPrivateShareModel.shareUnUploadedFile(item, { t ->
                privateLiveData.postValue(t)
                resetProgress()
            }, { throwable ->
                resetProgress()
                errorLiveData.postValue(throwable)
            })
        }
    }

    /**
     * 已经分享过
     */
    private fun shareUploaded(
        item: FileExtItem,
        taskTag: String,
        shareMode: EnAudioShareMode
    ) {
        // Both beans are built from the item, though only the one for shareMode is used. A
        // non-empty bean means there is share info to modify; otherwise a new share is created
        // from the task tag. Every failure here goes through handleShareError with the same tag.
        val privateShareBean = PrivateShareBean(item)
        val publicShareBean = PublicShareBean(item)
        if (shareMode == EnAudioShareMode.PUBLIC_SHARE) {
            if (!publicShareBean.isDataEmpty()) {
                // 修改已有文件的分享信息
                audioPublicShareModel.modifyShareInfo(item, publicShareBean, { t ->
                    publicLiveData.postValue(t)
                    resetProgress()
                }, { throwable ->
                    handleShareError(item, taskTag, shareMode, throwable)
                })
            } else {
                // 已上传创建分享
                audioPublicShareModel.shareUploadedFile(item, taskTag, { t ->
                    publicLiveData.postValue(t)
                    resetProgress()
                }, { throwable ->
                    handleShareError(item, taskTag, shareMode, throwable)
                })
            }
        } else {
            if (!privateShareBean.isDataEmpty) {
                // 修改已有文件的分享信息
                audioPrivateShareModel.modifyShareInfo(item, privateShareBean, { t ->
                    privateLiveData.postValue(t)
                    resetProgress()
                }, { throwable ->
                    handleShareError(item, taskTag, shareMode, throwable)
                })
            } else {
                // 已上传创建分享
                audioPrivateShareModel.shareUploadedFile(item, taskTag, { t ->
                    privateLiveData.postValue(t)
                    resetProgress()
                }, { throwable ->
                    handleShareError(item, taskTag, shareMode, throwable)
                })
            }
        }
    }

    fun shareAudio(item: FileExtItem, shareMode: EnAudioShareMode, shareType: EnShareFunctionModelType) {
        // shareType is only stored for shareFunctionType() and is not passed to the share models.
        this.shareType = shareType
        val shareTaskTag = item.getShareTaskTag(shareMode)
        // A null or empty tag takes the fresh-upload path; any other tag is reused for the
        // uploaded path.
        if (shareTaskTag == null || shareTaskTag.isEmpty()) {
            shareUnUploaded(item, shareMode)
        } else {
            shareUploaded(item, shareTaskTag, shareMode)
        }
    }
}
