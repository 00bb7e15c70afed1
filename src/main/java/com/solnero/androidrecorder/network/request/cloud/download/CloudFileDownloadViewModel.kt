/*
 * Downloads one cloud file into the app's music folder and records it in the local file database.
 * The suspend entry point checks the bean, shows a shared progress dialog, and waits on an Rx
 * request for the download URL. It then downloads to a destination path that is checked to stay
 * inside the target folder. Finally it stores a FileExtItem row and sends a local broadcast. Each
 * early return and each caught exception dismisses the dialog and shows a toast.
 */
package com.solnero.androidrecorder.network.request.cloud.download

import android.content.Context
import androidx.annotation.MainThread
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import com.solnero.androidrecorder.network.beans.cloud.download.CloudFileDownloadUrlResult
import com.solnero.androidrecorder.network.execption.RetryWithDelay
import com.solnero.androidrecorder.network.request.DefaultDownloadRequest
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.progressbar.ProgressDialogC
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class CloudFileDownloadViewModel @Inject constructor(
    private val cloudFileDownloadUrlReq: CloudFileDownloadUrlReq,
    private val downloadRequest: DefaultDownloadRequest
) {

    /**
     * Set to true while the try block runs and reset on both success and failure.
     */
    private var downloading = false
    private var progressDialog: ProgressDialogC? = null

    /**
     * Must run on the main thread because it shows dialogs and toasts directly between suspension
     * points.
     */
    @MainThread
    suspend fun requestCloudFileDownloadUrlReq(
        context: Context, bean: CloudListDataBean,
        saveFolderName: String?
    ) {
        showProgress(context)
        val datainfo = bean.datainfo
        if (datainfo == null || datainfo.isEmpty()) {
            dismissProgress()
            ToastUtils.showTextResId(R.string.error_cloud_file)
            return
        }
        // The first entry's filename is only validated; the saved file is named from downname in
        // the URL result.
        val filename = datainfo[0].filename
        if (filename == null || filename.isEmpty()) {
            dismissProgress()
            ToastUtils.showTextResId(R.string.error_cloud_file_invalid)
            return
        }
        try {
            downloading = true
            updateProgress(0)
            // Bridges the Rx stream into the coroutine. An emitted result resumes normally, while
            // an error left after RetryWithDelay is thrown here and handled by the catch below.
            val urlResult = suspendCoroutine<CloudFileDownloadUrlResult> { continuation ->
                cloudFileDownloadUrlReq.requestDownloadUrl(bean.filetag)
                    .retryWhen(RetryWithDelay(3, 500))
                    .subscribe(
                        {
                            continuation.resume(it)
                        },
                        {
                            continuation.resumeWithException(it)
                        }
                    )
            }
            // Progress moves from 0 to 50 once the URL is known.
            updateProgress(50)
            LOG.e(TAG, "下载文件 ${urlResult.downurl} ${urlResult.downname}")
            val downUrl = urlResult.downurl
            val downName = urlResult.downname
            // An IOException from the path check lands in the catch, so its message becomes the
            // toast text.
            val destFile = buildSaveFile(saveFolderName, downName)
            val downloadedFile = downloadRequest.request(downUrl, destFile)
            LOG.e(TAG, "下载失败  ")
            saveDownloadedFile(saveFolderName, downloadedFile!!)
            downloading = false
            dismissProgress()
        } catch (throwable: Exception) {
            LOG.e(TAG, "下载 ${throwable.message}  ")
            downloading = false
            dismissProgress()
            ToastUtils.showFilteredText(throwable.message)
        }
    }

    private fun buildSaveFile(saveFolderName: String?, fileName: String): File {
        var folderPath = getSaveFolderPath(saveFolderName)
        val folderCanonical = File(folderPath).canonicalPath
        // A trailing separator is added so that a sibling such as Music2 cannot pass as being
        // inside Music.
        val basePrefix = if (folderCanonical.endsWith(File.separator)) folderCanonical else folderCanonical + File.separator
        val destFile = File(folderPath, fileName)
        // For example, folder /sdcard/Music with name ../a.mp3 resolves to /sdcard/a.mp3, which
        // lacks the prefix /sdcard/Music/, so the method throws.
        if (!destFile.canonicalPath.startsWith(basePrefix)) {
            throw IOException("Invalid file name: $fileName")
        }
        return destFile
    }

    private fun saveDownloadedFile(saveFolderName: String?, destFile: File) {
        ToastUtils.showTextResId(R.string.download_cloud_file_complete)
        // The row is marked highlighted, stamped with the current time and tagged with the folder,
        // then insertOrReplace writes it.
        val data = FileExtItem()
        data.filePath = destFile.absolutePath
        data.setState("20")
        data.fileType = "RECORDER"
        val currentTime = System.currentTimeMillis()
        data.createTime = currentTime
        data.folderName = saveFolderName
        data.setFileHighLightState(true)
        FileExtItemDbUtil.insertOrReplace(data)

        // The broadcast is sent only after the database row is written.
        LocalBroadCastUtil.sendCloudDownloadItemBroadCast()
    }

    private fun getSaveFolderPath(saveFolderName: String?): String {
        val folderPath =
        if (saveFolderName == null || saveFolderName.isEmpty()) {
            FileConfigManager.getMusicDir()
        } else {
            FileConfigManager.getMusicDir() + File.separator + saveFolderName
        }

        return folderPath
    }

    private fun dismissProgress() {
        // The progress is reset to 0 so the reused dialog starts empty on the next download.
        progressDialog?.setProgress(0)
        DialogUtil.dismissSafely(progressDialog)
    }

    private fun showProgress(context: Context) {
        // One ProgressDialogC is created lazily and kept for later calls, so every later call uses
        // the context of the first call.
        if (progressDialog == null) {
            progressDialog = ProgressDialogC(context)
        }
        progressDialog!!.setShowCancelBtn(false)
        progressDialog!!.setContent(R.string.file_downloading)
        progressDialog!!.show()
    }

    private fun updateProgress(progress: Int) {
        progressDialog?.setProgress(progress)
    }

    companion object {
        private const val TAG = "CloudFileDownloadViewModel"
    }

}
