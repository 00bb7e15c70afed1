/*
 * Runnable that copies a bundled PNG from the class-path assets into the watermark directory on a
 * worker thread. Once the copy is done it dismisses the loading dialog and runs the optional
 * callback on the main thread. WatermarkUntil starts it when the watermark file needs copying.
 */
package com.solnero.androidhudunvideo.sdk

import android.os.Handler
import android.os.Looper
import com.welbetec.customview.LoadingDialog
import com.solnero.androidhudunvideo.configs.AppConfig
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * 拷贝水印到空间目录
 */
internal class WatermarkCopyTask(
    private val dialog: LoadingDialog,
    private val block: (() -> Unit)?
): Runnable {
    override fun run() {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val fileOutputStream = FileOutputStream(AppConfig.getWatermarkDir() + "/solnero_new_watermark.png")
        // Resolved through the class loader. A null result makes the !! throw, and the catch below
        // swallows that exception.
        val fileInputStream = WatermarkUntil.javaClass.getResourceAsStream("/assets/solnero_new_watermark.png")
        try {
            // Buffers the whole asset in memory one byte per call, stopping when read returns -1
            // at end of stream.
            while(true){
                val read = fileInputStream!!.read()
                if(read == -1)
                    break
                byteArrayOutputStream.write(read)
            }
            fileOutputStream.write(byteArrayOutputStream.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The dialog and block need the main thread, and run after the copy, failed or not.
            Handler(Looper.getMainLooper()).post {
                dialog.dismiss()
                block?.invoke()
            }
            fileInputStream?.close()
            byteArrayOutputStream.close()
            fileOutputStream.close()
        }
    }

}
