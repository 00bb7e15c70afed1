package com.solnero.androidrecorder.function.download.urlconnection

import com.solnero.androidrecorder.function.download.data.DownloadArg

/**
 * request calls onStart first and then exactly one of onSuccess or onFail; every callback runs on
 * the main thread.
 */
interface DownloadCallback {
    fun onStart(downloadArg: DownloadArg)
    fun onProgress(downloadArg: DownloadArg, progress: Int)
    fun onSuccess(downloadArg: DownloadArg)
    fun onFail(downloadArg: DownloadArg)
}
