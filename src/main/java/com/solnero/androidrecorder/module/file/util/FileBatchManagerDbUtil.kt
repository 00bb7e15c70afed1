/*
 * Reads a folder's subfolders and files from the database on the disk-IO pool and refreshes their
 * time, size and duration from disk. It then sorts both lists and resumes the suspended caller
 * with a FileBatchResult. Changed rows are written back through update(), so each listing also
 * repairs stored data.
 */
package com.solnero.androidrecorder.module.file.util

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.isNonEmptyFile

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class FileBatchManagerDbUtil {
    private val tag = "FileBatchManagerDbUtil"

    private val items = SafeCollections<FileExtItem>()

    /**
     * The caller suspends until the IO task calls resume with both sorted lists.
     */
    suspend fun listThisFolderSubFiles(
        sortStyle: EnFileSortStyle,
        curSelectFolderName: String?
    ) = suspendCoroutine<FileBatchResult> {
        ThreadPoolWrapper.executeOnDiskIO {
            val folderList = FileExtItemDbUtil.listFolders(curSelectFolderName)
            val tempList = FileExtItemDbUtil.listFiles(curSelectFolderName, "")

            // 检查文件夹创建时间，如果为空则从实际文件获取
            updateFolderCreateTimes(folderList)

            // Refreshing before sorting lets the size, duration and time comparators see current
            // disk values rather than stored ones.
            refreshFileInfos(tempList)
            LOG.e(tag, "对文件数据进行排序 ")
            // Styles without a branch here, such as FILE_NAME_ASC, skip the sort call for files.
            when (sortStyle) {
                EnFileSortStyle.FILE_SIZE_ASC -> {
                    items.sort(tempList, FileExtItemComparator.FileSizeAscComparator())
                }
                EnFileSortStyle.FILE_SIZE_DESC -> {
                    items.sort(tempList, FileExtItemComparator.FileSizeDescComparator())
                }
                EnFileSortStyle.AUDIO_LENGTH_ASC -> {
                    items.sort(tempList, FileExtItemComparator.AudioLengthAscComparator())
                }
                EnFileSortStyle.AUDIO_LENGTH_DESC -> {
                    items.sort(tempList, FileExtItemComparator.AudioLengthDescComparator())
                }
                EnFileSortStyle.CREATE_TIME_ASC -> {
                    items.sort(tempList, FileExtItemComparator.CreateTimeAscComparator())
                }
                EnFileSortStyle.CREATE_TIME_DESC -> {
                    items.sort(tempList, FileExtItemComparator.CreateTimeDescComparator())
                }
                else -> {}
            }
            LOG.e(tag, "对文件夹数据进行排序 ")

            // Folders sort only by creation time: ascending just for CREATE_TIME_ASC, and
            // descending for every other style, such as FILE_SIZE_ASC.
            if (sortStyle == EnFileSortStyle.CREATE_TIME_ASC) {
                items.sort(folderList, FileExtItemComparator.CreateTimeAscComparator())
            } else {
                items.sort(folderList, FileExtItemComparator.CreateTimeDescComparator())
            }
            it.resume(FileBatchResult(folderList, tempList))
        }
    }

    private fun refreshFileInfos(fileList: List<FileExtItem>) {
        fileList.forEach {
            refreshAudioFileInfo(it)
        }
    }

    /**
     * 检查文件夹列表，如果创建时间为0则从文件系统获取
     */
    private fun updateFolderCreateTimes(folderList: List<FileExtItem>) {
        folderList.forEach { folder ->
            if (folder.createTime == 0L) {
                // A zero time counts as missing. File.lastModified() also returns 0 for a path
                // that does not exist, so such a folder stays at 0 and is checked again on every
                // listing.
                folder.createTime = java.io.File(folder.filePath).lastModified()
                folder.update()
            }
        }
    }
}

/**
 * 刷新音频文件信息
 * 更新文件的创建时间、大小和音频时长
 */
fun refreshAudioFileInfo(item: FileExtItem) {
    val file = File(item.filePath)
    // Time and size are overwritten in memory on every call but are only saved when one of the
    // update() calls below runs.
    item.createTime = file.lastModified()
    item.fileSize = file.length()
    if (file.isNonEmptyFile()) {
        // Duration is read from the file only while it is not positive; for example, a stored 5000
        // ms leaves the row unsaved.
        if (item.audioLength <= 0) {
            item.audioLength = file.getDurationMs()
            item.update()
        }
    } else {
        // When isNonEmptyFile() is false, duration is reset to 0 and saved, so the file is
        // measured afresh once the check passes.
        item.audioLength = 0
        item.update()
    }
}
