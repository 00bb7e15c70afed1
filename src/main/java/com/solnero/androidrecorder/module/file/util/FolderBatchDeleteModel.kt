/*
 * Carries out the chosen folder-delete option and reports progress through a LiveData as a
 * percentage. Deleting everything is handed to the database utility. Deleting only the folder
 * moves each of its files to a free name in the root folder and repoints the file's record there
 * with no folder name. The folder records are removed only when every move succeeded.
 */
package com.solnero.androidrecorder.module.file.util

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.record.dialog.FolderDeleteDialog.EnFolderDelete
import com.solnero.androidrecorder.util.LOG
import java.io.File

/**
 * 文件夹批量操作
 */
class FolderBatchDeleteModel {
    private val progressLiveData = MutableLiveData<ProgressBean>()
    /**
     * One instance is mutated and posted on every update, so observers receive the same object
     * each time.
     */
    private val progressBean =
        ProgressBean(0, R.string.file_moving_do_not_leave_this_page, "", true)

    fun getProgressLiveData() = progressLiveData

    private fun updateProgress(progress: Float) {

        LOG.e("showProgress ", " " + progress)

        // A fraction from 0 to 1 becomes a whole percent: 0.5 gives 50.
        progressBean.progress = (progress * 100).toInt()
        progressLiveData.postValue(progressBean)
    }

    //删除文件夹
    suspend fun deleteFolder(folder: File, type: EnFolderDelete): EnResultType {
        //删除全部--直接删除文件夹
        //仅删除文件夹--更新文件夹下所有文件folderName至为null，并将该文件移动至根目录，然后删除文件夹记录

        return when (type) {
            EnFolderDelete.CANCEL -> {
                EnResultType.CANCEL
            }

            EnFolderDelete.DELETE_ALL -> {
                // The result is the boolean from deleteDbFolder; no progress is reported on this
                // path.
                if (FileExtItemDbUtil.deleteDbFolder(folder)) EnResultType.SUCCESS
                else EnResultType.FAIL
            }

            EnFolderDelete.ONLY_DELETE_FOLDER -> {
                updateProgress(0f)

                val mutableList = FileExtItemDbUtil.queryFolderList(folder)
                val fileList = FileExtItemDbUtil.querySubFileList(folder)

                val rootFile = FileExtItemDbUtil.getRootFolder()

                // 移除当前fileExtItem 中，原有的，并新增到rootFolder 下面
                var result = true

                // With no files the loop body never runs, so this is never used as a divisor of
                // zero.
                val max = fileList.size

                fileList.forEachIndexed { index, fileExtItem ->
                    val file = File(fileExtItem.filePath)
                    // A name already taken at the root gets a numbered one, as FileBatchMoveModel
                    // does, so the move neither replaces that recording nor is refused.
                    val desFile = File(FileConfigManager.getUniqueFilePathInDir(fileExtItem.filePath, rootFile.absolutePath))
                    var moved = true
                    // A record whose file is missing on disk keeps moved true and is still
                    // repointed to the root path.
                    if (file.exists()) {
                        // If the chosen root path exists anyway or the rename fails, the file
                        // stays put and its record keeps the old path and folder.
                        if (desFile.exists() || !file.renameTo(desFile)) {
                            result = false
                            moved = false
                        }
                    }
                    // With 4 files, finishing the second reports 2/4, that is 50.
                    updateProgress((index + 1f) / max)
                    if (moved) {
                        fileExtItem.filePath = desFile.absolutePath
                        fileExtItem.folderName = null
                    }
                }

                // Every moved record is rewritten to the root path. The folder records are deleted only
                // if every rename succeeded; otherwise they stay and FAIL is returned.
                FileExtItemDbUtil.updateList(fileList)
                if (result) {
                    FileExtItemDbUtil.delete(mutableList)
                }

                updateProgress(1f)
                if (result) EnResultType.SUCCESS else EnResultType.FAIL
            }

        }

    }


}
