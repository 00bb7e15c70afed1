/*
 * Downloads one URL into one local file on a coroutine and reports through a DownloadCallback.
 * request launches on the main scope, calls onStart, and then runs downloadWithRetry on the IO
 * dispatcher. That method calls doHttpConnection, which copies the body in 1024-byte chunks to the
 * target file and posts each progress percentage back to Main. An IOException starts the whole
 * transfer again, up to MAX_RETRY more times, and retryCount is shared across attempts. The
 * boolean result then chooses onSuccess or onFail on the main thread.
 */
package com.solnero.androidrecorder.function.download.urlconnection

import androidx.annotation.WorkerThread
import com.solnero.androidrecorder.function.download.data.DownloadArg
import com.solnero.androidrecorder.util.LOG
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlDownloadRequest constructor(private val url: String, private val filePath: String) {


    // 下载参数
    private val downloadArg: DownloadArg = DownloadArg(url, filePath)
    /**
     * Counts attempts after the first one. request resets it to 0, so the same instance can be
     * requested again.
     */
    private var retryCount = 0
    private var job: Job? = null

    @WorkerThread
    private fun doHttpConnection(scope: CoroutineScope, url: String, downloadCallback: DownloadCallback?): Boolean {
        LOG.e("UrlDownloadThread", "doHttpConnection ")
        var success = false
        // A malformed url throws MalformedURLException, which is an IOException, so it is retried
        // like a network error: 1 + 3 = 4 attempts before onFail.
        val remoteFileUrl = URL(url);
        var conn: URLConnection? = null;

        conn = remoteFileUrl.openConnection()
        conn!!.connect();
        // getContentLength returns -1 when the server sends no length; progress below then stays 0.
        val totalSize: Int = conn!!.getContentLength()
        // 下载文件并将流写入到本地文件
        val `in` = BufferedInputStream(remoteFileUrl.openStream());
        // The file is opened without append, so each retry overwrites whatever an earlier attempt
        // wrote.
        val fout =
            FileOutputStream(downloadArg.targetFilePath);
        val data = ByteArray(1024);
        var total: Int = 0
        var count: Int = `in`.read(data)

        while (count != -1) {
            total += count
            fout.write(data, 0, count);
            // Example: with totalSize 2048, after two full reads total is 2048 and progress is
            // 1.0, which is reported as 100.
            val progress: Double = if (totalSize > 0) total.toDouble()/totalSize.toDouble() else 0.0
            LOG.e("", "" + progress*100)
            // 切换到主线程
            scope.launch(Dispatchers.Main) {
                // progress is a val captured for each chunk, so each launch reports the value of
                // its own chunk.
                downloadCallback?.onProgress(downloadArg, (progress * 100).toInt())
            }
            count = `in`.read(data)
        }
        fout.flush();
        fout.close();
        `in`.close();
        // Reached only when read returns -1. Any exception skips this line and propagates to
        // downloadWithRetry.
        success = true;
        return success
    }

    /**
     * 设定重试次数3次
     */
    @WorkerThread
    private fun downloadWithRetry(scope: CoroutineScope, downloadUrl: String, downloadCallback: DownloadCallback?): Boolean {
        var success = false;
        try {
            success = doHttpConnection(scope,downloadUrl, downloadCallback)
        } catch (e: Exception) {
            // Non-IO exceptions, and IO failures once retryCount reaches 3, fall through and
            // return false.
            if (e is IOException) {
                if (retryCount < MAX_RETRY) {
                    retryCount++;
                    // Each retry is a nested call, so the recursion depth is at most MAX_RETRY +
                    // 1.
                    return downloadWithRetry(scope,downloadUrl, downloadCallback);
                }
            }
        }
        return success;
    }

    /**
     * 开始下载
     */
    fun request(downloadCallback: DownloadCallback?) {
        LOG.e(
            "UrlDownloadThread",
            "request url:" + downloadArg.url + " 保存:" + downloadArg.targetFilePath
        )
        job = MainScope().launch {
            retryCount = 0
            downloadCallback?.onStart(downloadArg);
            // The progress launches are children of this withContext scope, which waits for them,
            // so every onProgress runs before onSuccess or onFail.
            var result = withContext(Dispatchers.IO) {
                downloadWithRetry(this,downloadArg.url, downloadCallback);
            }
            if (result) {
                downloadCallback?.onSuccess(downloadArg);
            } else {
                downloadCallback?.onFail(downloadArg);
            }
            // job refers to this same launch and was assigned when launch returned, so the
            // coroutine cancels itself as its last step.
            job?.cancel()
        }
    }

    companion object {
        /**
         * Counts retries after the first attempt, so there are up to 4 attempts in all.
         */
        const val MAX_RETRY = 3;
    }
}
