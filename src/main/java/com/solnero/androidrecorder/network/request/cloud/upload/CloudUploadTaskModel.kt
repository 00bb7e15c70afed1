/*
 * Uploads a local recording to cloud storage and reports the result through a callback, reusing
 * the existing cloud copy when the file already carries a tag that the server still accepts.
 * postRequest launches a main-thread coroutine that either refreshes the stored tag's expiry or
 * starts a fresh upload. A fresh upload chains three requests (create task, upload blocks, merge
 * blocks), each answering through the callback interfaces this class implements. The fields
 * fileItem, cloudFileInfo and callback are set by postRequest and read by every later step, so a
 * second call replaces them for any steps still in flight. Progress is published as start,
 * progress and finished events through one shared use case object.
 */
package com.solnero.androidrecorder.network.request.cloud.upload

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.ProgressDialogUseCase
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.function.db.utils.ext.setFileTag
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudUploadFileTaskBean
import com.solnero.androidrecorder.network.repostitory.CloudRepository
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.nullToEmpty
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each request reports back into this instance; onSuccess is overloaded, one version taking the
 * created task bean and the other taking the merged file tag.
 */
class CloudUploadTaskModel @Inject constructor(
    @ActivityContext _context: Context,
    private val transientDataProvider: TransientDataProvider,
    private val cloudRepository: CloudRepository
) : NewCloudUploadTaskReq.NewCloudUploadTaskReqCallback, CloudBlockUploadingReq.CloudBlockUploadingReqCallback,
    CloudMergeUploadBlocksReq.CloudMergeUploadBlocksCallback {

    private val context by lazy { _context }

    private val TAG = "CloudUploadTaskModel"
    private var newUploadTaskReq = NewCloudUploadTaskReq(this)
    private var blockUploadingReq = CloudBlockUploadingReq(this)
    private var mergeUploadBlocksReq = CloudMergeUploadBlocksReq(this)

    /**
     * One instance is reused for every event; reportStart, reportProgress and reportFinished
     * overwrite its operate field with 0, 2 and 1 before each put.
     */
    private val progressUseCase =
        ProgressDialogUseCase(3, CloudUploadTaskModel::class.java.simpleName)

    /**
     * Assigned only inside postRequest's coroutine, so any step reached before that throws an
     * uninitialized-property error.
     */
    private lateinit var fileItem: FileExtItem
    private var cloudFileInfo: CloudFileInfoBean? = null
    private var callback: CloudUploadTaskCallback? = null

    interface CloudUploadTaskCallback {
        fun onError(error: String)

        fun onUploadResult(hasUpload: Boolean, fileTag: String)
    }

    private var uploadJob: Job? = null
    /**
     * The launched job is kept in uploadJob; a null cloud bean or a blank tag leads straight to a
     * fresh upload, otherwise the expiry check decides.
     */
    fun postRequest(fileItem: FileExtItem, callback: CloudUploadTaskCallback) {
        uploadJob = MainScope().launch {
            LOG.d(TAG, "postRequest $fileItem")
            this@CloudUploadTaskModel.callback = callback
            this@CloudUploadTaskModel.fileItem = fileItem
            this@CloudUploadTaskModel.cloudFileInfo = fileItem.cloudFileInfoBean
            if (this@CloudUploadTaskModel.cloudFileInfo == null) {
                startUpload()
                return@launch
            }
            val fileTag = nullToEmpty(this@CloudUploadTaskModel.cloudFileInfo?.filetag)
            if (TextUtils.isEmpty(fileTag)) {
                startUpload()
                return@launch
            }
            requestChangeExpireTime(fileItem, fileTag)
        }
    }

    private fun startUpload() {
        if (cloudFileInfo == null) {
            // A bean is built from the file only when none existed, so a stored bean whose tag was
            // cleared is kept and receives the new tag in the merge onSuccess.
            cloudFileInfo = CloudFileInfoBean(File(fileItem.filePath))
        }
        fileItem.isUploading = true
        requestUploadTask()
    }

    private suspend fun requestChangeExpireTime(
        fileItem: FileExtItem,
        fileTag: String
    ) {
        try {
            val response = cloudRepository.requestCloudSaveExpireTime(fileTag)
            when (response.code) {
                // the file is already stored in the cloud
                10000 -> {
                    this@CloudUploadTaskModel.callback?.onUploadResult(
                        true,
                        fileTag
                    )
                }
                // the stored file tag is rejected: clear it and upload again
                20024 -> {
                    // The cleared tag is persisted before re-uploading, so a later postRequest
                    // sees an empty tag and skips the expiry check.
                    fileItem.cloudFileInfoBean?.setFileTag("")
                    fileItem.update()
                    startUpload()
                }
                else -> {
                    // Any other response code becomes an error message carrying the server's
                    // message and code.
                    handleFailure(ApiException(response.message, response.code).msg)
                }
            }
        } catch (e: Exception) {
            handleFailure(e.toAppException().message)
        }
    }

    private fun requestUploadTask() {
        reportStart()

        LOG.d(TAG, "requestCloudUploadTask $cloudFileInfo")
        val dataList = mutableListOf<CloudFileInfoBean>()
        // This comparison is true only for a non-null bean that reports itself invalid; a null
        // bean falls through to task creation.
        if (cloudFileInfo?.isValid() == false) {
            handleFailure(context.getString(R.string.error_file_invalid))
        } else {
            // The task list gets a new bean built from the file path rather than cloudFileInfo,
            // which stays the object saved after merging.
            val file = File(fileItem.filePath)
            dataList.add(
                CloudFileInfoBean(file)
            )
            newUploadTaskReq.createTask(dataList, "")
        }
    }

    /**
     * Shared by every failure path: the uploading flag is cleared and the progress display closed
     * before the error reaches the caller.
     */
    private fun handleFailure(error: String) {
        this.fileItem.isUploading = false
        reportFinished()
        this.callback?.onError(error)
    }

    override fun onCheckFail(error: String) {
        LOG.d(TAG, "onCloudBlockUploadingReqFail $error")
        handleFailure(error)
    }

    override fun onComplete(uploadSign: String) {
        LOG.d(TAG, "onCloudBlockUploadingReqComplete $uploadSign")
        mergeUploadBlocksReq.mergeBlocks(uploadSign)
    }

    override fun onProgress(progress: Int) {
        LOG.e(TAG, "onCloudBlockUploadingReqProgress $progress")
        reportProgress(progress)
    }

    override fun onNewTaskFail(error: String) {
        LOG.d(TAG, "onNewCloudUploadTaskReqFail $error")
        handleFailure(error)
    }

    /**
     * Second step: the file's blocks are uploaded under the task's upload sign, with progress
     * arriving in onProgress and completion in onComplete, which requests the merge.
     */
    override fun onSuccess(bean: CloudUploadFileTaskBean) {
        LOG.d(TAG, "onNewCloudUploadTaskReqComplete ${bean.uploadsign}")
        blockUploadingReq.upload(File(fileItem.filePath), bean.uploadsign)
    }

    override fun onFail(error: String) {
        LOG.d(TAG, "onCloudMergeUploadBlocksFail $error")
        handleFailure(error)
    }

    /**
     * Final step: the returned tag is stored on cloudFileInfo (non-null because startUpload set
     * it), saved as JSON on the item and persisted; hasUpload false marks a fresh upload, unlike
     * the true sent when the expiry check finds the file already stored.
     */
    override fun onSuccess(fileTag: String) {
        LOG.e(TAG, "onCloudMergeUploadBlocksComplete $fileTag")
        fileItem.isUploading = false
        reportFinished()
        cloudFileInfo!!.filetag = fileTag
        fileItem.setDbShareFileInfoJson(Gson().toJson(cloudFileInfo))
        fileItem.update()
        LOG.e(TAG, "onCloudMergeUploadBlocksComplete $fileItem")
        callback?.onUploadResult(false, fileTag)
    }

    private fun reportProgress(progress: Int) {
        progressUseCase.operate = 2
        progressUseCase.progress = progress.toFloat()
        transientDataProvider.putUseCase(progressUseCase)
    }

    private fun reportFinished() {
        progressUseCase.operate = 1
        transientDataProvider.putUseCase(progressUseCase)
    }

    private fun reportStart() {
        progressUseCase.operate = 0
        // Only the start event sets the source; later events reuse it from the same object.
        progressUseCase.source = CloudUploadTaskModel::class.java.simpleName
        transientDataProvider.putUseCase(progressUseCase)
    }
}
