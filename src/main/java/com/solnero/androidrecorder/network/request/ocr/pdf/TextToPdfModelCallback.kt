package com.solnero.androidrecorder.network.request.ocr.pdf

import com.solnero.androidrecorder.function.download.data.DownloadArg

/**
 * Hears a text-to-document run: started, download progress (0-100), the saved file, or a failure.
 */
interface TextToPdfModelCallback {
    fun onStart()
    fun onProgress(progress: Int)
    fun onComplete(downloadArg: DownloadArg)
    fun onError(msg: String)
}
