/*
 * Holds the state and click handlers behind the single-recording action dialog. Cut, delete,
 * rename and audio-to-text each wrap the current item and an operation type in a FloatMenuUseCase,
 * store it in TransientDataProvider, and then dismiss the dialog. Share instead passes the file to
 * ShareUtil directly. The dialog must call setDialog and setFileItem before any action runs,
 * because the use-case actions dereference fileItem with !!.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.module.main.adapter.MenuOperateType
import com.solnero.androidrecorder.provider.TransientDataProvider
import java.io.File
import javax.inject.Inject

/**
 * 单个录音文件操作类型底部弹窗
 *
 */
class FileOperateSelectModel @Inject constructor() {

    /**
     * Set by the dialog on each show, so actions always use the most recently shown item.
     */
    private var fileItem: FileExtItem? = null
    /**
     * Exposed mutably so the dialog can write the VIP flag and the binding can observe it.
     */
    private val enabledLiveData = MutableLiveData<Boolean>()

    @Inject
    lateinit var transientDataProvider: TransientDataProvider
    private var dialog: Dialog? = null
    /**
     * Keeps its default of true until the dialog reports the folder count.
     */
    private var folderExists: Boolean = true

    fun getEnabledLiveData(): MutableLiveData<Boolean> {
        return enabledLiveData
    }

    /**
     * 取消
     */
    fun dismissDialog() {
        // Does nothing if setDialog has not been called or was given null.
        dialog?.dismiss()
    }

    /**
     * 剪辑
     */
    fun cutAudio() {
        // Throws if no item has been set. The use case is stored before dismissal, so it is
        // already in place when the dialog closes.
        transientDataProvider.putUseCase(FloatMenuUseCase(fileItem!!, MenuOperateType.AUDIO_TO_CUT))
        dialog?.dismiss()
    }

    /**
     * 删除
     */
    fun deleteAudio() {
        transientDataProvider.putUseCase(FloatMenuUseCase(fileItem!!, MenuOperateType.AUDIO_DELETE))
        dialog?.dismiss()
    }

    /**
     * 重命名
     */
    fun renameAudio() {
        transientDataProvider.putUseCase(FloatMenuUseCase(fileItem!!, MenuOperateType.AUDIO_RENAME))
        dialog?.dismiss()
    }

    /**
     * 分享
     */
    fun shareFile() {
        // Nothing is shared when there is no item or no path.
        fileItem?.filePath?.let {
            // The path is wrapped in a File and passed with the dialog's context, which is null if
            // no dialog has been set.
            ShareUtil.shareFile(dialog?.context, File(it), "分享")
        }
        // Runs whether or not a file was shared.
        dialog?.dismiss()
    }

    /**
     * 音频转文本
     */
    fun audioToText() {
        transientDataProvider.putUseCase(FloatMenuUseCase(fileItem!!, MenuOperateType.AUDIO_TO_TEXT))
        dialog?.dismiss()
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }


    fun setFolderExists(folderExists: Boolean) {
        this.folderExists = folderExists
    }

    fun setFileItem(fileItem: FileExtItem?) {
        this.fileItem = fileItem
    }

}
