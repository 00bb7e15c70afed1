/*
 * Lets the user pick a video from the media store's external videos and turns the pick into a File
 * through the injected SystemVideoFileParser. startSelect must run first, because it stores the
 * request code and error callback that handleResult relies on before opening the picker. The host
 * activity forwards its result to handleResult, which returns true only once the callback has
 * received the file.
 */
package com.solnero.androidrecorder.function.file.selector

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.solnero.androidrecorder.function.file.selector.parser.SystemVideoFileParser
import com.solnero.androidrecorder.util.LOG
import java.io.File
import javax.inject.Inject

class SystemVideoSelector @Inject constructor(
    private val parser: SystemVideoFileParser
): AbsSystemFileSelector(
    EnSystemFileType.VIDEO
) {
    private companion object {
        private const val TAG = "SystemVideoSelector"
    }

    private fun launchPicker(activity: Activity, requestCode: Int) {
        // setDataAndType replaces the data set here with the same URI and adds the video MIME type
        // filter.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            "video/*"
        )
        // The picked item comes back to the activity's onActivityResult under requestCode, and
        // from there to handleResult.
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startSelect(
        activity: Activity,
        requestCode: Int,
        errorCallback: (exception: Exception) -> Unit
    ) {
        // Results that arrive with any other request code are ignored by handleResult.
        this.requestCode = requestCode
        this.errorCallback = errorCallback
        LOG.e(TAG,"select ${fileType.value}")

        launchPicker(activity, this.requestCode)
    }

    fun handleResult(requestCode: Int,
                         data: Intent?,
                         activity: Activity,
                         callback: (file: File) -> Unit): Boolean {
            // 处理选择文件的结果
        var success = false
        // On a mismatch this returns false without calling either callback, so the host can offer
        // the result to other handlers.
        if (this.requestCode == requestCode) {
                try {
                    val result = parser.parseFile(activity, data)
                    LOG.e(TAG,"handleSystemFile $result")
                    callback(result)
                    success = true
                } catch (e: Exception) {
                    // This catches exceptions thrown by the callback as well as parsing failures.
                    // Nothing is reported if no error callback was stored.
                    errorCallback?.invoke(e)
                }
            }
        return success
    }
}
