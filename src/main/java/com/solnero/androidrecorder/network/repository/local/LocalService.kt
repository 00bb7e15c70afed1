/*
 * Copies an HTTP response body into a file at a given path inside withIo, then returns a File for
 * that path.
 */
package com.solnero.androidrecorder.network.repository.local

import com.solnero.androidrecorder.module.record.activity.withIo
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody

class LocalService {
    suspend fun writeResponseBodyToDisk(body: ResponseBody, targetPath: String): File {
        return withIo {
            // The body is copied in chunks of up to 4096 bytes, so it is never held in memory
            // whole.
            val fileReader = ByteArray(4096)
            body.contentLength()
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                inputStream = body.byteStream()
                // Opening without append mode overwrites any existing file at targetPath.
                outputStream = FileOutputStream(targetPath)
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
            } finally {
                // Both streams close even if a read or write throws; that exception still
                // propagates and no File is returned.
                inputStream?.close()
                outputStream?.close()
            }
            File(targetPath)
        }
    }
}
