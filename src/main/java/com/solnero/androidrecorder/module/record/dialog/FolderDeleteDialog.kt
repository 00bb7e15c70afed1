/*
 * Wraps a ThreeButtonDialog that asks how a folder should be deleted, and turns the pressed button
 * into EnFolderDelete for the caller. Each show() first dismisses any dialog left from an earlier
 * call, then builds a new one from a prompt string and an array of button labels, and shows it.
 * Button1 maps to ONLY_DELETE_FOLDER, Button2 to DELETE_ALL and Button3 to CANCEL. Any other
 * button value triggers no callback.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

/**
 * 删除文件夹提醒对话框
 */
class FolderDeleteDialog(private val context: Context) {

    // 删除选项
    enum class EnFolderDelete {
        DELETE_ALL,
        ONLY_DELETE_FOLDER,
        CANCEL
    }

    /**
     * Holds the last dialog built so the next show() can close it; it is null before the first
     * call.
     */
    private var dialog: BaseDialog? = null

    fun show(callback: (EnFolderDelete) -> Unit) {
        // Called on the nullable field, so the first call, where it is null, is covered by the
        // extension.
        dialog.dismissDialogSafely()
        val dialogArg = ThreeButtonDialogArg(
            R.string.do_you_delete_this_folder,
            R.array.array_delete_folder
        )
        dialog = ThreeButtonDialog(context, dialogArg) {
            when (it) {
                EnThreeButtonDialogButton.Button1 -> {
                    //只删除文件夹
                    callback(EnFolderDelete.ONLY_DELETE_FOLDER)
                }

                EnThreeButtonDialogButton.Button2 -> {
                    //删除文件夹和其下的子音频
                    callback(EnFolderDelete.DELETE_ALL)
                }

                EnThreeButtonDialogButton.Button3 -> {
                    //取消
                    callback(EnFolderDelete.CANCEL)
                }

                else -> {}
            }
        }
        dialog.showDialogSafely()
    }
}
