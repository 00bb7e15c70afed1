/*
 * Downloads a URL into a file: request moves to the IO dispatcher, stores the progress callback in
 * a field, and suspends until the enqueued Retrofit call answers. A successful response is
 * streamed to disk by saveToFile, which reports fractions through that field. Call failures,
 * unsuccessful statuses and write errors all resume the caller with an exception. Overlapping
 * request calls on one instance replace each other's callback.
 */
package com.solnero.androidrecorder.network.request

import androidx.annotation.WorkerThread
import com.solnero.androidrecorder.network.service.DefaultService
import com.solnero.androidrecorder.util.LOG
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 默认的文件下载的request, 需要传递对应的service
 * @property service DefaultService
 * @constructor
 */
class DefaultDownloadRequest constructor(private val service: DefaultService) {

    companion object

    /**
     * Set at the start of each request and read by saveToFile; null means no progress is reported.
     */
    private var progress : ((Float) -> Unit)?=null

    @WorkerThread
    private fun saveToFile(body: ResponseBody, file: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            // Copies in 4096-byte chunks; read returns -1 only at the end of the stream.
            val fileReader = ByteArray(4096)
            val fileSize = body.contentLength()
            var fileSizeDownloaded : Float= 0.0F
            inputStream = body.byteStream()
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                outputStream.write(fileReader, 0, read)
                fileSizeDownloaded += read
                // Progress is reported only when the length is known, e.g. 2048 of 8192 bytes
                // gives 0.25. With an unknown (-1) or zero length no progress is sent.
                if (fileSize > 0) progress?.invoke(fileSizeDownloaded/fileSize)
                LOG.e("DefaultDownloadRequest", "file download: $fileSizeDownloaded of $fileSize")
            }
            outputStream.flush()
            return true
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * 下载
     * @param url String 目标地址
     * @param destFile File 存储的对象地址
     * @param progress Function1<Float, Unit>? 监听进度
     * @return File?
     */
    public suspend fun request(url: String, destFile: File, progress : ((Float) -> Unit)?= null): File? {
        return withContext(Dispatchers.IO){
            this@DefaultDownloadRequest.progress=progress
            val call = service.downloadFile(url)
            suspendCoroutine { cont ->
                call.enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        LOG.e("DefaultDownloadRequest", "下载失败 $t")
                        cont.resumeWithException(t)
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            LOG.e("DefaultDownloadRequest", "下载  ${response.message()} ${response.code()} ")
                        if (response.isSuccessful) {
                            val body = response.body()!!
                            try {
                                // Its Boolean result is ignored; only a thrown exception marks the
                                // download as failed.
                                saveToFile(body, destFile)
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                                // Returning here keeps the continuation from being resumed a
                                // second time below.
                                return
                            }
                            LOG.e("DefaultDownloadRequest", "下载成功")
                            cont.resume(destFile)
                        } else {
                            LOG.e("DefaultDownloadRequest", "下载失败 ")
                            // Non-2xx statuses become a plain Throwable carrying the HTTP message,
                            // which request rethrows to its caller.
                            cont.resumeWithException(Throwable(response.message()))
                        }
                    }
                })
            }
        }
    }
}
