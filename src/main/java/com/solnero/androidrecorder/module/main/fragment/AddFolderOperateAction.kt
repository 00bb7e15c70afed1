/*
 * Opens the folder dialog in add-folder mode for the file manager fragment, and does nothing while
 * the fragment is not operable.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.view.dialog.FolderOperateDialog

internal class AddFolderOperateAction(
    private val fragment: FileFragment
) : () -> Unit {
    override fun invoke() {
        if (!FileFragment.isOperableOf(fragment)) {
            return
        }
        // Each accepted invocation passes a fresh newFolderFile result to the dialog.
        fragment.folderOperateDialog.configure(
            fragment,
            fragment.newFolderFile(),
            FolderOperateDialog.FolderOperateDialogOperate.ADD_FOLDER
        )
    }
}
