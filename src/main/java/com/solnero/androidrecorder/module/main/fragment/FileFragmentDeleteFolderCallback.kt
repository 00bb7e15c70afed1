package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.record.dialog.FolderDeleteDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs the folder deletion for one item when the delete dialog reports which button was pressed.
 */
internal class FileFragmentDeleteFolderCallback(
    private val fragment: FileFragment,
    private val fileItem: FileExtItem,
) : Function1<FolderDeleteDialog.EnFolderDelete, Unit> {
    override fun invoke(button: FolderDeleteDialog.EnFolderDelete) {
        // The job is kept in the fragment's job so the fragment can cancel the deletion.
        fragment.job = MainScope().launch { deleteFolderAndRefresh(fragment, fileItem, button) }
    }
}
