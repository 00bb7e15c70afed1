/*
 * Dispatches each float-menu selection, a file item paired with a menu type, to the matching
 * FileFragment operation from inside the callback handed to the permission check. Most types map
 * straight to one call; moving first checks that at least one folder exists in the database.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.adapter.MenuOperateType
import com.solnero.androidrecorder.view.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class FloatMenuUseCaseConsumer(private val fragment: FileFragment) :
    Consumer<FloatMenuUseCase> {
    override fun accept(fmuc: FloatMenuUseCase) {
        // Destructuring follows FloatMenuUseCase's component order: the item first, then the menu
        // type.
        val (fileItem, type) = fmuc
        // The menu action runs only after the storage permission check passes.
        FileFragment.getPermissionCheckModelOf(fragment).checkPermissions(
            fragment.fragmentActivity,
            {
                StringBuilder().append("onFloatMenuClick: ").append(type)
                when (type) {
                    MenuOperateType.AUDIO_TO_TEXT -> fragment.onToText(fileItem)
                    MenuOperateType.AUDIO_TO_CUT -> FileFragment.onCutAudio(fragment, fileItem)
                    MenuOperateType.CLOUD_SAVE -> fragment.onSaveToCloud(fileItem)
                    MenuOperateType.AUDIO_RENAME -> fragment.onRenameFile(fileItem)
                    MenuOperateType.AUDIO_CONVERSION -> FileFragment.onConvertAudio(fragment, fileItem)
                    MenuOperateType.AUDIO_SPLIT -> FileFragment.onSplitAudio(fragment, fileItem)
                    MenuOperateType.AUDIO_MOVE -> {
                        // A move needs a target folder, so a count of zero or less shows a toast
                        // instead.
                        if (FileExtItemDbUtil.getFolderCount() <= 0) {
                            ToastUtils.showTextResource(R.string.no_removable_folders)
                            // The labelled return leaves only the permission callback, not accept,
                            // so onMoveFile is skipped.
                            return@checkPermissions
                        }
                        fragment.onMoveFile(fileItem)
                    }
                    MenuOperateType.AUDIO_DELETE -> fragment.onDeleteFile(fileItem)
                    MenuOperateType.AUDIO_RENAME_FOLDER -> fragment.onRenameFolder(fileItem)
                    MenuOperateType.AUDIO_DELETE_FOLDER -> fragment.onDeleteFolder(fileItem)
                    else -> {}
                }
            },
            PermissionCheckModel.getStoragePermissions()
        )
    }
}
