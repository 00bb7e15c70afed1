/*
 * Loads recording entries from the database through FileExtItemDbUtil and fills in any unset
 * creation time, file size or audio length by reading the file on disk and saving the value back.
 * It then sorts by the chosen EnFileSortStyle and hands the result to the optional callback.
 * listAllFoldersAndSubFiles serves a keyword search across everything, while
 * listThisFolderSubFiles reports one folder's subfolders and files as separate lists. Both pass
 * the file list through filterExistingFiles last, and the disk reads run on the calling thread.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.data.items.DbFileInfoBean
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.EnFileSortStyle
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.AudioLengthAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.AudioLengthDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.CreateTimeDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileNameDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeAscComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FileSizeDescComparator
import com.solnero.androidrecorder.module.main.util.FileExtItemComparator.FolderAscComparator
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.getDurationMs
import java.io.File
import java.util.Collections

/**
 * A null callback is allowed: the listing, backfilling and database writes still happen, but the
 * results are discarded.
 */
class FileFragmentDbUtil(private val mCallback: FileFragmentDbUtilCallback?) {
    private val TAG = "FileFragmentDbUtil"

    /**
     * Receives the listing results; hideInput is forwarded unchanged from the caller of either
     * listing method and is never read in this class.
     */
    interface FileFragmentDbUtilCallback {
        fun onKeyFilesListed(keyFileList: List<FileExtItem>, hideInput: Boolean?)
        fun onFolderAndFilesListed(
            folderList: List<FileExtItem>,
            fileList: List<FileExtItem>,
            hideInput: Boolean?,
        )
    }

    /**
     * An item is valid only when both state and dbFileInfoBean are non-null, state is exactly one
     * of the strings "0", "-1" or "1", and the bean's isShow flag is set. A null in either field
     * makes the item invalid rather than throwing.
     */
    private fun isValidFileItem(fileExtItem: FileExtItem): Boolean {
        val state: String = fileExtItem.state ?: return false
        val dbFileInfoBean: DbFileInfoBean = fileExtItem.dbFileInfoBean ?: return false
        return ("0" == state || "-1" == state || "1" == state) && dbFileInfoBean.isShow
    }

    /**
     * 校验文件是否存在
     */
    private fun filterExistingFiles(keyFileList: List<FileExtItem>?): List<FileExtItem> {
        val filterList: MutableList<FileExtItem> = ArrayList()
        val filterNullList: MutableList<FileExtItem> = ArrayList()
        val deleteList: MutableList<FileExtItem> = ArrayList()

        // Null or empty input yields a fresh empty list, so callers always get a non-null result.
        if (keyFileList.isNullOrEmpty()) {
            return ArrayList()
        }

        // Valid items go first and invalid ones after, each group keeping its input order, so
        // invalid items are kept but pushed to the end. For example, [A invalid, B valid, C valid]
        // becomes [B, C, A].
        for (i in keyFileList.indices) {
            if (isValidFileItem(keyFileList[i])) {
                filterList.add(keyFileList[i])
            } else {
                filterNullList.add(keyFileList[i])
            }
        }
        filterList.addAll(filterNullList)
        // Every kept item is checked against the database by path. Continuing the example, if C's
        // path is not found, the result is [B, A].
        for (fileItem in filterList) {
            val filePath: String = fileItem.filePath
            if (!FileExtItemDbUtil.isFileDbExist(filePath)) {
                deleteList.add(fileItem)
            }
        }
        // removeAll matches by equality, so every element equal to a deleted item is removed, not
        // only the instance that was found.
        filterList.removeAll(deleteList)
        return filterList
    }


    /**
     * Searches all entries matching fileNameKeyWord, sorts them and reports them through
     * onKeyFilesListed. A null sortStyle takes the else branch and sorts newest first by creation
     * time.
     */
    fun listAllFoldersAndSubFiles(
        sortStyle: EnFileSortStyle?,
        fileNameKeyWord: String?,
        hideInput: Boolean?,
    ) {
        val startTime = System.currentTimeMillis()

        // 查找所有录音文件
        val fileExtItems =
            FileExtItemDbUtil.listAllFoldersAndFiles(fileNameKeyWord)


        // 刷新文件数据
        LOG.e(TAG, "对文件数据进行排序 ")
        // Each branch backfills only the field its comparator uses: an unset stored value is
        // replaced from the file and written back with update(), so later listings skip the disk
        // read. java.io.File returns 0 for length and lastModified of a missing file, so such
        // items stay unset and are read again next time.
        when (sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.fileSize == 0L) {
                        val file = File(fileItem.filePath)
                        fileItem.fileSize = file.length()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, FileSizeAscComparator())
            }

            EnFileSortStyle.FILE_SIZE_DESC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.fileSize <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.fileSize = file.length()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, FileSizeDescComparator())

            }

            EnFileSortStyle.AUDIO_LENGTH_ASC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.audioLength <= 0) {
                        val file = File(fileItem.filePath)
                        // When getDurationMs returns zero or less, the item still matches the
                        // check above and is read again on the next listing.
                        fileItem.audioLength = file.getDurationMs()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, AudioLengthAscComparator())

            }

            EnFileSortStyle.AUDIO_LENGTH_DESC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.audioLength <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.audioLength = file.getDurationMs()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, AudioLengthDescComparator())

            }

            EnFileSortStyle.CREATE_TIME_ASC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.createTime == 0L) {
                        val file = File(fileItem.filePath)
                        fileItem.createTime = file.lastModified()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, CreateTimeAscComparator())

            }

            EnFileSortStyle.CREATE_TIME_DESC -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.createTime <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.createTime = file.lastModified()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, CreateTimeDescComparator())

            }

            // Name styles sort directly, with no disk reads or database writes.
            EnFileSortStyle.FILE_NAME_ASC -> {
                Collections.sort(fileExtItems, FileNameAscComparator())

            }

            EnFileSortStyle.FILE_NAME_DESC -> {
                Collections.sort(fileExtItems, FileNameDescComparator())

            }

            else -> {
                for (fileItem in fileExtItems) {
                    if (fileItem.createTime <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.createTime = file.lastModified()
                        fileItem.update()
                    }
                }
                Collections.sort(fileExtItems, CreateTimeDescComparator())
            }
        }

        // 过滤一下文件夹数据
        val filteredItems = FileExtItemDbUtil.filterFilePath(fileExtItems, "")
        // Collections.sort is stable, so items that FolderAscComparator ranks equal keep their
        // relative order in filteredItems.
        Collections.sort(filteredItems, FolderAscComparator())

        // The existence filter runs after sorting, so it also moves invalid items behind valid
        // ones while keeping each group's order.
        val existingItems = filterExistingFiles(filteredItems)
        mCallback?.onKeyFilesListed(existingItems, hideInput)
        // The elapsed time covers the query, backfill, sorting, filtering and the callback, since
        // the callback has already returned.
        LOG.d(TAG, " listAllFolderAndAllSubFiles " + (System.currentTimeMillis() - startTime))
    }

    /**
     * Builds two lists for curSelectFolderName, dbFileItems1 from listFolders and dbFileItems2
     * from listFiles, and reports both together through onFolderAndFilesListed.
     */
    fun listThisFolderSubFiles(
        sortStyle: EnFileSortStyle,
        curSelectFolderName: String?,
        hideInput: Boolean?,
    ) {
        val startTime = System.currentTimeMillis()

        // 查找所有录音文件
        val dbFileItems1 = FileExtItemDbUtil.listFolders(curSelectFolderName)
        val dbFileItems2 = FileExtItemDbUtil.listFiles(curSelectFolderName, "")

        // Folders get only their creation time backfilled, because the folder sort below compares
        // only names and creation times.
        for (dbFileInfoBean in dbFileItems1) {
            if (dbFileInfoBean.createTime == 0L) {
                val file = File(dbFileInfoBean.filePath)
                dbFileInfoBean.createTime = file.lastModified()
                FileExtItemDbUtil.update(dbFileInfoBean)
            }
        }
        // Each file gets all three values filled in one pass, with at most one database write,
        // flagged by ifUpdate.
        for (dbFileInfoBean in dbFileItems2) {
            var ifUpdate = false
            val file = File(dbFileInfoBean.filePath)
            if (dbFileInfoBean.createTime == 0L) {
                dbFileInfoBean.createTime = file.lastModified()
                ifUpdate = true
            }
            if (dbFileInfoBean.fileSize == 0L) {
                dbFileInfoBean.fileSize = file.length()
                ifUpdate = true
            }
            if (dbFileInfoBean.audioLength <= 0) {
                dbFileInfoBean.audioLength = file.getDurationMs()
                ifUpdate = true
            }
            if (ifUpdate) {
                FileExtItemDbUtil.update(dbFileInfoBean)
            }
        }
        // 刷新文件数据
        LOG.e(TAG, "对文件数据进行排序 ")
        // The values were filled just above, so these loops act only on items whose value came
        // back from disk as zero. Any style not listed leaves files in the order the query
        // returned them.
        when (sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.fileSize == 0L) {
                        val file = File(fileItem.filePath)
                        fileItem.fileSize = file.length()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, FileSizeAscComparator())
            }

            EnFileSortStyle.FILE_SIZE_DESC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.fileSize <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.fileSize = file.length()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, FileSizeDescComparator())

            }

            EnFileSortStyle.AUDIO_LENGTH_ASC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.audioLength <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.audioLength = file.getDurationMs()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, AudioLengthAscComparator())

            }

            EnFileSortStyle.AUDIO_LENGTH_DESC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.audioLength <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.audioLength = file.getDurationMs()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, AudioLengthDescComparator())

            }

            EnFileSortStyle.CREATE_TIME_ASC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.createTime == 0L) {
                        val file = File(fileItem.filePath)
                        fileItem.createTime = file.lastModified()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, CreateTimeAscComparator())

            }

            EnFileSortStyle.CREATE_TIME_DESC -> {
                for (fileItem in dbFileItems2) {
                    if (fileItem.createTime <= 0) {
                        val file = File(fileItem.filePath)
                        fileItem.createTime = file.lastModified()
                        fileItem.update()
                    }
                }
                Collections.sort(dbFileItems2, CreateTimeDescComparator())

            }

            EnFileSortStyle.FILE_NAME_ASC -> {
                Collections.sort(dbFileItems2, FileNameAscComparator())

            }

            EnFileSortStyle.FILE_NAME_DESC -> {
                Collections.sort(dbFileItems2, FileNameDescComparator())

            }

            else -> {
            }
        }

        LOG.e(TAG, "对文件夹数据进行排序 ")
        // Folders follow the style only for the two name orders and ascending creation time. Every
        // other style, including the size and length ones, sorts folders newest first by creation
        // time. === on enum constants compares identity, which matches equality because each
        // constant is a single instance.
        if (sortStyle === EnFileSortStyle.FILE_NAME_ASC) {
            Collections.sort(dbFileItems1, FileNameAscComparator())
        } else if (sortStyle === EnFileSortStyle.FILE_NAME_DESC) {
            Collections.sort(dbFileItems1, FileNameDescComparator())
        } else if (sortStyle === EnFileSortStyle.CREATE_TIME_ASC) {
            Collections.sort(dbFileItems1, CreateTimeAscComparator())
        } else {
            Collections.sort(dbFileItems1, CreateTimeDescComparator())
        }


        // Only files go through the existence filter; the folder list is reported as sorted,
        // without that check.
        val existingFiles = filterExistingFiles(dbFileItems2)
        mCallback?.onFolderAndFilesListed(dbFileItems1, existingFiles, hideInput)
        LOG.d(TAG, " listThisFolderAllSubFiles " + (System.currentTimeMillis() - startTime))
    }

}
