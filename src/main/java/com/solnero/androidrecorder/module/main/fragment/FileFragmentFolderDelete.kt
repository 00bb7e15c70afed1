/*
 * Deletes a folder through the fragment's batch-delete model, then refreshes the list, broadcasts
 * the deletion and toasts the outcome. It suspends while the model works, so it must run inside a
 * coroutine.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.module.record.dialog.FolderDeleteDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File

internal suspend fun deleteFolderAndRefresh(
    fragment: FileFragment,
    fileItem: FileExtItem,
    button: FolderDeleteDialog.EnFolderDelete
) {
    val model = FileFragment.getBatchDeleteModelOf(fragment)
    val file = File(fileItem.filePath)
    val type = model.deleteFolder(file, button)
    // The refresh and broadcast happen whatever the result, so the list also updates after a
    // failed delete.
    fragment.refreshFileList()
    LocalBroadCastUtil.sendDeleteItemBroadCast()
    // Results other than SUCCESS or FAIL show no toast.
    when (type) {
        EnResultType.SUCCESS -> ToastUtils.showFilteredText(fragment.getString(R.string.toast_folder_delete_success))
        EnResultType.FAIL -> ToastUtils.showFilteredText(fragment.getString(R.string.toast_folder_delete_fail))
        else -> Unit
    }
}
