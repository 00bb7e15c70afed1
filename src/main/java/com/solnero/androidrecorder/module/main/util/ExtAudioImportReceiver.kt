/*
 * Turns an incoming VIEW or SEND intent that carries a MIME type into an import result published
 * on a LiveData. receiveShareIntent first requests storage permissions, and the outcome arrives
 * later through the callback. In the activity's lifecycle coroutine scope, the callback guesses a
 * type from the MIME prefix and resolves the intent to a local file. It refines an Unknown type by
 * file checks and posts a result code with path and type. Observers must watch getResultData,
 * because the Boolean return only says whether the intent was accepted.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.data.usecase.importAudio.EnImportFileType
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.solnero.androidrecorder.function.permission.PermissionGrantCallback
import com.solnero.androidrecorder.function.permission.PermissionOperateManager
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.isSupportAudio
import com.solnero.androidrecorder.util.file.isSupportDocument
import com.solnero.androidrecorder.util.file.isSupportVideo
import com.solnero.androidrecorder.util.file.parseUriFile
import java.io.File
import kotlinx.coroutines.launch

/**
 * 外部导入文件的接收工具类
 */
class ExtAudioImportReceiver {

    /**
     * One LiveData shared by every call; each outcome overwrites the previous value, so a slow
     * observer sees only the latest result.
     */
    private var resultData: MutableLiveData<ExtAudioImportReceiverUseCase> = MutableLiveData()

    companion object

    /**
     * 对于Unknown类型，根据文件是否为音频、是否为文档、是否为视频格式来识别
     */
    private fun detectFileType(fileType: EnImportFileType, filePath: String): EnImportFileType {
        // Only Unknown is refined; an Audio or Video taken from the MIME type is kept as is, and a
        // file matching no check stays Unknown.
        var resultType = fileType
        if (fileType == EnImportFileType.Unknown) {
            val file = File(filePath)
            // Checks run audio, then document, then video, so a file passing several checks gets
            // the first matching type.
            if (file.isSupportAudio()) {
                resultType = EnImportFileType.Audio
            } else if (file.isSupportDocument()) {
                resultType = EnImportFileType.Document
            } else if (file.isSupportVideo()) {
                resultType = EnImportFileType.Video
            }
        }
        return resultType
    }

    fun getResultData(): MutableLiveData<ExtAudioImportReceiverUseCase> {
        // Returns the same instance that the callback writes to, not a copy.
        return this.resultData
    }

    /**
     * 对外提供外部Intent的接收分享,返回是否被此函数处理
     */
    fun receiveShareIntent(intent: Intent?, activity: FragmentActivity): Boolean {
        LOG.e("ExtAudioImportReceiver", "receiveShareIntent ")
        if (intent == null) {
            return false
        }
        val action     = intent.action
        val mimeType = intent.type
        // Both conditions are required; for example, ACTION_SEND with a null type returns false
        // without asking for permissions.
        if (mimeType != null && (Intent.ACTION_VIEW == action || Intent.ACTION_SEND == action)) {

                val permissionGrantCallback = object : PermissionGrantCallback {
                    override fun onResult(granted: Boolean) {
                        // lifecycleScope runs on the main thread, which setting LiveData.value
                        // requires; the work is dropped if the activity is destroyed first.
                        activity.lifecycleScope.launch {
                            var fileType = EnImportFileType.Unknown
                            // For example, "audio/mpeg" gives Audio, "video/mp4" gives Video, and
                            // "application/pdf" stays Unknown until detectFileType checks the
                            // file.
                            if (mimeType.startsWith("audio/")) {
                                fileType = EnImportFileType.Audio
                            } else if (mimeType.startsWith("video/")) {
                                fileType = EnImportFileType.Video
                            }

                            LOG.e("ExtAudioImportReceiver","receiveShareIntent fileType:"+fileType)

                            // A denied permission reports NON_PERMISSION with an empty path,
                            // without reading the intent's data.
                            if (!granted) {
                                val resultUseCase = ExtAudioImportReceiverUseCase("", fileType, ExtAudioImportReceiverCode.NON_PERMISSION, false)
                                resultData.value = resultUseCase
                                return@launch
                            }

                            try {
                                val file = activity.parseUriFile(intent)
                                // A null file is reported as FILE_PATH_NULL with an empty path.
                                if (null != file) {
                                    val retFilePath = file.absolutePath
                                    val detectFileType = detectFileType(fileType, file.absolutePath)
                                    val resultUseCase = ExtAudioImportReceiverUseCase(retFilePath, detectFileType, ExtAudioImportReceiverCode.RECEIVE_SHARE_SUCCESS, false)
                                    resultData.value = resultUseCase
                                } else {
                                    val resultUseCase = ExtAudioImportReceiverUseCase("", fileType, ExtAudioImportReceiverCode.FILE_PATH_NULL, false)
                                    resultData.value = resultUseCase
                                }
                            } catch (e: SecurityException) {
                                val resultUseCase = ExtAudioImportReceiverUseCase("", fileType, ExtAudioImportReceiverCode.IMPORT_URL_NULL, false)
                                resultData.value = resultUseCase
                            }
                        }
                    }
                }

            val permissionList = PermissionCheckModel.getStoragePermissions()

                PermissionOperateManager.getInstance()
                    .requestPermissionWithCallback(activity, permissionGrantCallback, permissionList)
        } else {
            return false
        }
        // True means the permission request was started, not that the import succeeded.
        return true
    }
}
