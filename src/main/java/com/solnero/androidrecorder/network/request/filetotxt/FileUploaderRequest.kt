/*
 * Moves file data over HTTP on the IO dispatcher and turns failures into the app's exception type
 * with toAppException. Two upload functions each send one block of a file to a URL that already
 * names the block. onUploadFileBlockHttp hands the work to BaseHttpUploadUtils, while
 * onUploadFileBlock reads the block itself and posts it as multipart form data with OkHttp;
 * FileToTextModel calls the latter once per block. onDownloadFileBlock streams a URL into a file
 * and reports progress as a percentage through a callback.
 */
package com.solnero.androidrecorder.network.request.filetotxt

import com.solnero.androidrecorder.exception.toAppException
import com.solnero.androidrecorder.network.request.base.BaseHttpUploadUtils
import com.solnero.androidrecorder.util.LOG

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Every Exception is caught here, not just IOException, so any failure in the helper reaches the
 * caller as an app exception; the result string is returned unchanged.
 */
suspend fun  onUploadFileBlockHttp( uploadUrl:String,
                                    curBlockNum:Int,
                                    blockLength:Int,
                                    file:File):String {
        return withContext(Dispatchers.IO) {
            LOG.e("FileToTextModel", "onUploadFileBlock " +
                    "uploadUrl:$uploadUrl curBlockNum:$curBlockNum blockLength:$blockLength fileName:${file.name}")

                try {
                    val result = BaseHttpUploadUtils.uploadFile(uploadUrl,file.absolutePath,curBlockNum,blockLength)
                    // 上传文件内容到服务器
                    LOG.e("FileToTextModel", "onUploadFileBlock result $result")
                    result
                } catch (e: Exception) {
                    throw e.toAppException()
                }

        }
    }

/**
 * 自定义上传方法和服务器分块
 */

suspend fun onUploadFileBlock(
    uploadUrl: String,
    curBlockNum: Int,
    blockLength: Int,
    file: File
): String {
    return withContext(Dispatchers.IO) {
        LOG.e(
            "FileToTextModel",
            "onUploadFileBlock uploadUrl:$uploadUrl curBlockNum:$curBlockNum blockLength:$blockLength fileName:${file.name}"
        )
        try {
            //这个方法采用阻塞式的请求上传
            val randomAccessFile = RandomAccessFile(file, "r")
            val dataBuffer = ByteArray(blockLength)
            val readNum = randomAccessFile.use {
                // Block n starts at byte n * blockLength. The product is computed as an Int before
                // toLong, so it is correct only while the offset fits in an Int, which holds for
                // the 10 MiB files FileToTextModel sends.
                it.seek((curBlockNum * blockLength).toLong())
                it.read(dataBuffer)
            }
            // The last block is usually short: for a 2,621,440-byte file with 1 MiB blocks, block
            // 2 reads 524,288 bytes. Only the bytes actually read are copied, so the buffer's
            // unused tail is not uploaded.
            val newBuff = ByteArray(readNum)
            System.arraycopy(dataBuffer, 0, newBuff, 0, readNum)
            //ToDo 待优化
            val mOkHttpClient = OkHttpClient().newBuilder().build()
            val JPEG =
                "application/octet-stream".toMediaType()
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    file.name,
                    RequestBody.create(JPEG, newBuff)
                )
                .build()
            val request =
                Request.Builder().url(uploadUrl).method("POST", requestBody).build()
            // execute() blocks the thread, which is why the work runs under Dispatchers.IO. The
            // body is read and closed through use, a missing body gives an empty string, and the
            // status code is not checked.
            val response = mOkHttpClient.newCall(request).execute()
            val result = response.use { it.body?.string().orEmpty() }
            LOG.e("FileToTextModel", "onUploadFileBlock result $result")
            result
        } catch (e: IOException) {
            // Only IOException is wrapped; other exceptions leave as they are.
            LOG.e("FileToTextModel", "onUploadFileBlock error $e")
            throw e.toAppException()
        }
    }

}

/**
 * 下载文件并回调下载进度（百分比）
 * @param uploadUrl String
 * @param outputFile File
 */
suspend fun onDownloadFileBlock(uploadUrl: String, outputFile: File,callbackProgress:(Double)->Unit) {
    withContext(Dispatchers.IO) {
        LOG.e("FileToTextModel", "onDownloadFileBlock ${uploadUrl} ${outputFile.absolutePath}")
        // callbackProgress runs on the IO dispatcher thread, and 0.0 is reported before
        // connecting, so the caller sees a start even if the request then fails.
        callbackProgress(0.0)
        try {
            val mURL = URL(uploadUrl)
            // conn is used only for the length; getContentLength gives -1 when the response states
            // none, and then no progress beyond 0.0 is reported.
            val conn: URLConnection = mURL.openConnection()
            //打开连接
            conn.connect()
            // 获取文件大小
            val length = conn.getContentLength()
            //输入流
            val `is`: InputStream = mURL.openStream()
            // The bytes come from mURL.openStream(), a second request to the same URL, so the
            // total and the data come from separate responses.
            val input = BufferedInputStream(`is`)
            // The nested finally blocks close the file, then the input stream, and disconnect an
            // HTTP connection, even when a read or write throws.
            try {
            //生成的文件
            val os = FileOutputStream(outputFile)
            try {
            //读取的数据缓冲
            val buff = ByteArray(1024 * 10) //10k
            //每次读取到的数据
            var readSize: Int
            //写入文件的位置
            var writePos = 0
            while (true) {
                readSize = input.read(buff)
                if (readSize == -1) break else {
                    writePos += readSize
                    os.write(buff, 0, readSize)
                }
                //获取写入文件的位置
                val currentWriteLength = writePos
                // 计算写入的位置所占总量的百分比
                if (length > 0) {
                val progress = 100 * (currentWriteLength.toDouble() / length)

                LOG.e("", progress.toString())
                // This is a percentage of the Content-Length. For example, 5120 of 20480 bytes
                // gives 25.0. It is reported after every buffer read when the length is known.
                callbackProgress(progress)
                }
            }
            os.flush()
            } finally {
            os.close()
            }
            } finally {
            input.close()
            (conn as? HttpURLConnection)?.disconnect()
            }
        } catch (e: Exception) {
            // Any failure is logged and rethrown as the app's exception, including a file that
            // cannot be opened; a partly written outputFile is left in place.
            LOG.e("", "doHttpConnection " + e.message)
            throw e.toAppException()
        }
    }


}
