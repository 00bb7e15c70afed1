/*
 * Builds the contents of one folder for display. On the disk IO thread pool it loads the subfolder
 * and file records stored for the named folder, refreshes their on-disk attributes, saves them
 * back and sorts both lists. It then resumes the caller with the two lists as a FileBatchResult.
 * Files are sorted by the chosen style, but folders are only ever ordered by creation time.
 */
package com.solnero.androidrecorder.module.file.util

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator
import com.solnero.androidrecorder.module.main.util.compara.SafeCollections
import com.solnero.androidrecorder.util.file.getDurationMs
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SelectFolderDbUtil {
    /**
     * Serves only as the sorting helper: each call hands it a list and a comparator, and those
     * same list objects are the ones returned.
     */
    private val fileItems = SafeCollections<FileExtItem>()

    /**
     * Suspends the caller until the IO task resumes the continuation. The caller waits while the
     * database reads, file stats and duration probes run on the disk IO pool.
     */
    suspend fun listThisFolderSubFiles(
        sortStyle: EnFileSortStyle,
        curSelectFolderName: String?
    ): FileBatchResult = suspendCoroutine { continuation ->
        ThreadPoolWrapper.executeOnDiskIO {

            //查找文件夹
            val folderItems = FileExtItemDbUtil.listFolders(
                curSelectFolderName
            )

            val fileExtItems =
                FileExtItemDbUtil.listFiles(curSelectFolderName,
                    "")

            for (folderItem in folderItems) {
                // A createTime of 0 counts as unset and is filled from the folder's modification
                // time. java.io.File returns 0 for a missing path, so such a folder stays at 0 and
                // is tried again on every listing.
                if (folderItem.createTime == 0L) {
                    val child = File(folderItem.filePath)
                    folderItem.createTime = child.lastModified()
                    folderItem.update()
                }
            }

            for (fileExtItem in fileExtItems) {
                val child = File(fileExtItem.filePath)
                // Time and size are refreshed on every listing, but duration only when audioLength
                // is negative. For example, -1 triggers getDurationMs, while a stored 0 is kept.
                fileExtItem.createTime = child.lastModified()
                fileExtItem.fileSize = child.length()
                if (fileExtItem.audioLength < 0) {
                    fileExtItem.audioLength = child.getDurationMs()
                }
                fileExtItem.update()
            }

            // Any style other than these six leaves the files in the order the database returned
            // them.
            when (sortStyle) {
                EnFileSortStyle.FILE_SIZE_ASC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.FileSizeAscComparator()
                    )
                EnFileSortStyle.FILE_SIZE_DESC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.FileSizeDescComparator()
                    )
                EnFileSortStyle.AUDIO_LENGTH_ASC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.AudioLengthAscComparator()
                    )
                EnFileSortStyle.AUDIO_LENGTH_DESC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.AudioLengthDescComparator()
                    )
                EnFileSortStyle.CREATE_TIME_ASC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.CreateTimeAscComparator()
                    )
                EnFileSortStyle.CREATE_TIME_DESC ->
                    fileItems.sort(
                        fileExtItems,
                        FileExtItemComparator.CreateTimeDescComparator()
                    )
                else -> {
                }
            }

            // Folders follow creation time only. CREATE_TIME_ASC picks the ascending comparator,
            // and every other style, the size and length ones included, picks
            // CreateTimeDescComparator.
            if (sortStyle == EnFileSortStyle.CREATE_TIME_ASC) {
                fileItems.sort(folderItems, FileExtItemComparator.CreateTimeAscComparator())
            } else {
                fileItems.sort(folderItems, FileExtItemComparator.CreateTimeDescComparator())
            }
            continuation.resume(FileBatchResult(folderItems, fileExtItems))
        }
    }
}
