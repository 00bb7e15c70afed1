/*
 * Makes sure the watermark file exists, then runs the callback. An empty or missing file starts a
 * background copy behind a loading dialog; otherwise the callback runs at once on the caller's
 * thread.
 */
package com.solnero.androidhudunvideo.sdk

import android.app.Activity
import android.content.Context
import com.welbetec.customview.LoadingDialog
import com.solnero.androidhudunvideo.sdk.rd.RdSdkConfigs
import java.io.File
import java.io.IOException

object WatermarkUntil {

    @Throws(IOException::class)
    fun initWatermark(context: Context, block: (() -> Unit)?) {
        val inputStream = context.resources.assets.open("solnero_new_watermark.png")
        val size = inputStream.available().toLong()
        val length = File(RdSdkConfigs.getWatermarkPath()).length()
        if (length <= 0 && length != size) {
            inputStream.close()
            // The cast requires an Activity context; any other Context throws ClassCastException.
            val dialog = LoadingDialog(context as Activity);
            dialog.show()
            Thread(WatermarkCopyTask(dialog, block)).start()
        } else {
            inputStream.close()
            block?.invoke()
        }
    }

}
