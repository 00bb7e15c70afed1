/*
 * Asks TextToPdfRequest for a document. On success it downloads the returned URL with
 * UrlDownloadRequest and forwards progress, completion and failure to the caller's callback.
 * disposable holds the server request, and each new call disposes the previous one before
 * subscribing.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf

import com.solnero.androidrecorder.function.download.data.DownloadArg
import com.solnero.androidrecorder.function.download.urlconnection.DownloadCallback
import com.solnero.androidrecorder.function.download.urlconnection.UrlDownloadRequest
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

/**
 * 文字转文档: the server makes the document from the text, then it is downloaded into the share
 * folder under saveName.
 */
class TextToPdfModel @Inject constructor(private val textToPdfRequest: TextToPdfRequest) {

    private var disposable: Disposable? = null

    fun requestTextToPdf(param: TextToPdfParam, saveName: String, callback: TextToPdfModelCallback) {
        // onStart fires before any earlier request is disposed, so the caller hears of the start
        // even when this call replaces one in flight.
        callback.onStart()
        disposable?.dispose()
        disposable = textToPdfRequest.requestPdf(param).subscribe({ bean ->
            val target = FileConfigManager.getShareDir() + File.separator + saveName
            UrlDownloadRequest(bean.downurl, target).request(object : DownloadCallback {
                override fun onStart(downloadArg: DownloadArg) {}

                override fun onProgress(downloadArg: DownloadArg, progress: Int) {
                    callback.onProgress(progress)
                }

                override fun onSuccess(downloadArg: DownloadArg) {
                    callback.onComplete(downloadArg)
                }

                override fun onFail(downloadArg: DownloadArg) {
                    callback.onError(downloadArg.url)
                }
            })
        }, { e -> callback.onError(e.message.orEmpty()) })
    }
}
