/*
 * Fetches a zip archive into the app's download directory, unpacks it into the asset path, then
 * runs the caller's callback, with a DownloadDialog showing progress throughout. download owns the
 * dialog and either starts a DownLoadUtils transfer or, if the archive is already on disk, goes
 * straight to unzip; the transfer's Finished callback also hands off to unzip. unzip is the only
 * place that sets 100 percent, dismisses the dialog on success and invokes completeRunnable.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.welbetec.framekt.util.FileUtil
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.alvaza.base.downfile.utils.DownLoadUtils
import com.alvaza.base.downfile.utils.IDownFileListener
import com.dalrivio.publik.utils.PathUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object DownloadUtil {

    @SuppressLint("CheckResult")
    private fun unzip(
            context: Context,
            file: File,
            completeRunnable: () -> Unit,
            downloadDialog: DownloadDialog
    ) {
        // Unpacking runs in a GlobalScope coroutine, so the archive work stays off the caller's
        // thread; an exception anywhere in the flow lands in the catch below.
        GlobalScope.launch {
            try {
                flowOf(file)
                        .map { FileUtil.unzip(it, PathUtils.getAssetPath()) }
                        .map { if (it.exists() && it.isDirectory) it.listFiles() else arrayOf(it) }
                        .map {
                            // Each entry is renamed into the asset path root by its own name, so a
                            // directory result has its direct children moved up one level.
                            it.forEach { f ->
                                f.renameTo(File(PathUtils.getAssetPath(), f.name))
                            }
                            true
                        }
                        .collect {
                            downloadDialog.setProgress(100)
                            // 关闭对话框
                            downloadDialog.dismissDialog()
                            completeRunnable()
                        }
            } catch (e: Exception) {
                e.printStackTrace()
                // The error dialog and toast are posted to the main looper because the catch runs
                // on the coroutine's thread.
                Handler(Looper.getMainLooper()).post {
                    downloadDialog.dismissDialog()
                    Toast.makeText(context, context.getString(R.string.init_res_fail), Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    fun download(
            context: Context,
            url: String,
            name: String?,
            completeRunnable: () -> Unit
    ) {
        val downloadDialog = DownloadDialog(context)
        downloadDialog.setFileName(name)
        downloadDialog.setProgress(0)
        downloadDialog.showDialog()
        val zipFilePath = File(AppConfig.getDownloadDir(), name)
        // An archive already in the download directory is reused without downloading, matched only
        // by name.
        if (zipFilePath.exists()) {
            unzip(context, zipFilePath, completeRunnable, downloadDialog)
            return
        }
        // The url's hash code is passed to DownLoadUtils as the download id.
        val downLoadUtils = DownLoadUtils(
                context,
                url.hashCode().toLong(),
                url,
                zipFilePath.absolutePath
        )
        downloadDialog.setCancelAction(Runnable { downLoadUtils.setCancel() })
        downLoadUtils.DownFile(object : IDownFileListener {
            override fun Canceled(l: Long) {
                Toast.makeText(context, context.getString(R.string.init_res_fail), Toast.LENGTH_SHORT).show()
            }

            override fun Finished(l: Long, s: String) {
                unzip(context, zipFilePath, completeRunnable, downloadDialog)
            }

            override fun onProgress(l: Long, i: Int) {
                // Progress is capped at 99 while downloading, so a reported 100 shows as 99 and
                // the dialog reaches 100 only after unzipping succeeds.
                if (i >= 99) {
                    downloadDialog.setProgress(99)
                } else {
                    downloadDialog.setProgress(i)
                }
            }
        })
    }
}
