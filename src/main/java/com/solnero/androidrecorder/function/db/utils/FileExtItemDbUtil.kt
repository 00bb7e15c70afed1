/*
 * Keeps the greenDAO table of recording entries in step with folders and files on disk, and
 * answers the list, search, count and lookup queries the app makes against it. Rows whose FileType
 * is "FOLDER" stand for folders, and every other row stands for a file. A file row belongs to a
 * folder when its ExtString1 column equals that folder's name, and a null ExtString1 means it sits
 * at the root. Folder changes such as add, rename and delete first query the matching rows by the
 * old path or name, then change the disk, then write the rows back. Most reads return an empty
 * list on failure instead of throwing.
 */
package com.solnero.androidrecorder.function.db.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.Locale

object FileExtItemDbUtil {
    private const val TAG = "FileExtItemDbUtil"

    /**
     * If the DB already holds rows whose ExtString1 equals this folder's name, those rows get the
     * highlight state set to true and are updated, and no folder row is added. Otherwise a new
     * FOLDER row is inserted with the absolute path, and its folderName is the parent directory's
     * name.
     */
    @JvmStatic
    fun addDbFolder(folder: File) {
        val folderPath = folder.absolutePath
        LOG.e(TAG, "addFolder $folderPath")
        val files = querySubFileList(folder)
        if (ListUtils.isEmpty(files)) {
            val folderItem = FileExtItem()
            folderItem.filePath = folderPath
            folderItem.fileType = "FOLDER"
            folderItem.folderName = folder.parentFile?.name
            folderItem.setFileHighLightState(true)
            insertOrReplace(folderItem)
        } else {
            for (item in files) {
                LOG.d("", "addDbFolder  $item")
                item.setFileHighLightState(true)
                update(item)
            }
        }
    }

    /**
     * Scans file rows in descending id order, parsing each non-empty share JSON into
     * CloudFileInfoBean. The first row whose filetag equals shareTag has the tag blanked, is
     * re-serialized and saved, and the scan then stops. Null or empty tags do nothing.
     */
    @JvmStatic
    fun clearItemDataByShareTag(shareTag: String?) {
        LOG.e(TAG, "clearItemDataByShareTag $shareTag")
        if (TextUtils.isEmpty(shareTag)) {
            // ignore
        } else {
            val allItem = listAllFiles()
            if (!ListUtils.isEmpty(allItem)) {
                for (item in allItem) {
                    val dbJson = item.dbShareFileInfoJson
                    if (!TextUtils.isEmpty(dbJson)) {
                        val shareBean = Gson().fromJson(dbJson, CloudFileInfoBean::class.java)
                        if (shareTag == shareBean.filetag) {
                            shareBean.filetag = ""
                            val newBeanJson = Gson().toJson(shareBean, CloudFileInfoBean::class.java)
                            item.setDbShareFileInfoJson(newBeanJson)
                            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(item)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes a single row through deleteInTx. The list overload further down does the same for
     * many rows.
     */
    @JvmStatic
    fun delete(item: FileExtItem) {
        LOG.e(TAG, "删除文件   $item")
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    /**
     * Reads the folder rows matched by exact path and the child rows matched by folder name before
     * anything is deleted. Both sets are removed from the DB, then the folder is deleted on disk.
     * Whatever the disk deletion does, the method returns true.
     */
    @JvmStatic
    suspend fun deleteDbFolder(folder: File): Boolean {
        LOG.e(TAG, "deleteDbFolder ${folder.absolutePath}")
        val folderItems = queryFolderList(folder)
        val subItems = querySubFileList(folder)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(folderItems)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(subItems)

        FileUtils.deleteFile(folder)

        return true
    }

    /**
     * Keeps the items whose last path segment contains the keyword, comparing in upper case with
     * Locale.ROOT so the match ignores case. For example, keyword "rec" becomes "REC" and
     * "/x/Meeting_Rec.m4a" becomes "MEETING_REC.M4A", so that item is kept. A null or empty
     * keyword returns the input list itself.
     */
    @JvmStatic
    fun filterFilePath(
        files: List<FileExtItem>,
        fileNameKeyWord: String?
    ): List<FileExtItem> {
        if (fileNameKeyWord.isNullOrEmpty()) {
            return files
        }

        val result = ArrayList<FileExtItem>()
        val upperKeyWord = fileNameKeyWord.uppercase(Locale.ROOT)
        for (item in files) {
            val fileName = File(item.filePath).name
            var itemFileName = fileName.uppercase(Locale.ROOT)
            if (itemFileName.isNotEmpty()) {
                if (itemFileName.contains(upperKeyWord)) {
                    result.add(item)
                }
            }
        }

        return result
    }

    /**
     * The root music directory maps to a null folder name, which matches isRootFolder's rule that
     * a null or empty name means root.
     */
    @JvmStatic
    fun getDbFolderName(file: File): String? {
        return if (isRootFolderPath(file.absolutePath)) {
            null
        } else {
            file.name
        }
    }

    /**
     * Loads every non-folder row and counts them in memory instead of running a SQL count.
     */
    @JvmStatic
    fun getFileCount(): Int {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(
                FileExtItemDao.Properties.FileType.notEq(
                    "FOLDER"
                )
            )
            .list().size
    }

    /**
     * Counts FOLDER rows the same way, by loading them all.
     */
    @JvmStatic
    fun getFolderCount(): Int {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(
                FileExtItemDao.Properties.FileType.eq(
                    "FOLDER"
                )
            )
            .list().size
    }

    @JvmStatic
    fun getRootFolder(): File {
        return File(FileConfigManager.getMusicDir())
    }

    /**
     * Fills a createTime of 0 with the current wall-clock millis before saving. listHistoryFiles
     * sorts on this value. A row with the same key is overwritten.
     */
    @JvmStatic
    fun insertOrReplace(bean: FileExtItem) {
        LOG.e(TAG, "插入 $bean")
        if (bean.createTime == 0L) {
            bean.createTime = System.currentTimeMillis()
        }

        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(bean)
    }

    /**
     * True when at least one row's FilePath equals the given string exactly.
     */
    @JvmStatic
    fun isFileDbExist(filePath: String): Boolean {
        val files = GreenDaoDbManager.getInstance()
            .daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FilePath.eq(filePath))
            .build()
            .list()
        return !ListUtils.isEmpty(files)
    }

    @JvmStatic
    fun isRootFolder(folderName: String?): Boolean {
        return folderName.isNullOrEmpty()
    }

    /**
     * Plain string equality with the music directory path. A path that differs only by a trailing
     * separator counts as not the root.
     */
    @JvmStatic
    fun isRootFolderPath(folderFilePath: String?): Boolean {
        return folderFilePath == FileConfigManager.getMusicDir()
    }

    /**
     * Null and "" both count as empty, so (null, "") returns true, while ("a", null) or ("", "a")
     * return false. Two non-empty names must be equal to match.
     */
    @JvmStatic
    fun isSameDbFolderName(folderName1: String?, folderName2: String?): Boolean {
        if (TextUtils.isEmpty(folderName1) && TextUtils.isEmpty(folderName2)) {
            // 同样的空
            return true
        } else if (null == folderName1) {
            return false
        } else if (TextUtils.isEmpty(folderName1)) {
            return false
        } else if (null == folderName2) {
            return false
        } else if (TextUtils.isEmpty(folderName2)) {
            return false
        } else {
            return folderName1 == folderName2
        }
    }

    /**
     * Returns all file rows, newest id first. Any query exception yields an empty list.
     */
    @JvmStatic
    fun listAllFiles(): List<FileExtItem> {
        return try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq(
                        "FOLDER"
                    )
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Runs the query only when subscribed, on the subscribing thread or scheduler, and emits a
     * single list. A query exception thrown inside create reaches the subscriber's onError.
     */
    @JvmStatic
    fun listAllFilesObservable(): Observable<List<FileExtItem>> {
        return Observable.create(ObservableOnSubscribe<List<FileExtItem>> { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq(
                            "FOLDER"
                        )
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        })
    }

    /**
     * Same single-emission pattern as the file observable, but it selects only FOLDER rows.
     */
    @JvmStatic
    fun listAllFolderObservable(): Observable<List<FileExtItem>> {
        return Observable.create(ObservableOnSubscribe<List<FileExtItem>> { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        })
    }

    /**
     * Matches the keyword anywhere in the full path with SQL LIKE, and both folder and file rows
     * are included. An empty keyword gives "%%", which matches every row with a non-null path. Any
     * % or _ in the keyword acts as a wildcard.
     */
    @JvmStatic
    fun listAllFoldersAndFiles(fileNameKeyWord: String?): List<FileExtItem> {
        val keyWord = if (TextUtils.isEmpty(fileNameKeyWord)) "" else fileNameKeyWord
        var fileList: List<FileExtItem>
        try {
            fileList = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FilePath.like("%$keyWord%")
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list()
        } catch (e: Exception) {
            LOG.w("", "listAllFoldersAndFiles " + e.message)
            fileList = ArrayList()
        }

        return fileList
    }

    /**
     * Wraps listDbFiles so that a query failure becomes an empty list.
     */
    @JvmStatic
    fun listFiles(folderName: String?, fileNameKeyWord: String?): List<FileExtItem> {
        return try {
            listDbFiles(folderName, fileNameKeyWord)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Folders are listed only at the root, so any non-empty folderName gives an empty list.
     */
    @JvmStatic
    fun listFolders(folderName: String?): List<FileExtItem> {
        return if (isRootFolder(folderName)) {
            try {
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.eq(
                            "FOLDER"
                        )
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            } catch (e: Exception) {
                ArrayList(0)
            }
        } else {
            ArrayList(0)
        }
    }

    /**
     * Returns the first row whose path matches exactly, or null for an empty path or no match.
     */
    @JvmStatic
    fun queryItemDataByFilePath(filePath: String): FileExtItem? {
        LOG.e(TAG, "queryItemDataByFilePath $filePath")
        if (TextUtils.isEmpty(filePath)) {
            return null
        } else {
            val files = GreenDaoDbManager.getInstance()
                .daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(filePath))
                .build()
                .list()
            return if (ListUtils.isEmpty(files)) {
                null
            } else {
                files[0]
            }
        }
    }

    /**
     * Looks a row up by primary key. A miss is logged at info level and returns null.
     */
    @JvmStatic
    fun queryItemDataById(id: Long): FileExtItem? {
        LOG.e(TAG, "queryItemDataById $id")
        val items = GreenDaoDbManager.getInstance()
            .daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.Id.eq(id))
            .build()
            .list()
        return if (ListUtils.isEmpty(items)) {
            LOG.i(TAG, "不应该走到这里的，id查询的数据为空 $id")
            null
        } else {
            items[0]
        }
    }

    /**
     * Tries a fresh copy by id first, then by file path, and falls back to the passed-in object
     * when both lookups find nothing.
     */
    @JvmStatic
    fun queryNewestItemData(item: FileExtItem): FileExtItem {
        var newItem: FileExtItem = queryItemDataById(item.id) ?: return queryItemDataByFilePath(
            item.getFilePath()
        ) ?: return item
        return newItem
    }


    /**
     * Reads the rows for the old folder, by exact path and by old name, before renaming so they
     * can still be found. With no folder row, or when the rename fails, it throws a Throwable
     * whose message is a localized string, and the DB is left unchanged. If the old directory is
     * missing on disk, the new one is simply created. On success, folder rows take the new path,
     * and each child keeps its file name under the new directory. For example, "/root/A/x.mp3"
     * becomes "/root/B/x.mp3" with folderName "B".
     */
    @JvmStatic
    suspend fun renameDbFolder(oldFolder: File, newFolder: File): Boolean {
        LOG.e(
            TAG,
            "renameDbFolder ${oldFolder.absolutePath} oldName:${oldFolder?.name} newName:${newFolder.name}"
        )
        val folderItems = queryFolderList(oldFolder)
        val subItems = querySubFileList(oldFolder)
        if (ListUtils.isEmpty(folderItems)) {
            throw Throwable(AppContext.instance.getContext().getString(R.string.rename_fail_folder_not_exist))
        } else {
            var result: Boolean
            if (oldFolder.exists()) {
                result = oldFolder.renameTo(newFolder)
            } else {
                result = newFolder.mkdirs()
            }
            if (!result) {
                throw Throwable(AppContext.instance.getContext().getString(R.string.toast_rename_failed))
            } else {
                for (item in folderItems) {
                    if (item.isDbFolder) {
                        item.filePath = newFolder.absolutePath
                    }
                }
                for (item in subItems) {
                    val oldFile = File(item.filePath)
                    item.filePath = File(newFolder.absolutePath, oldFile.name).absolutePath
                    item.folderName = newFolder.name
                }
                LOG.e(TAG, "renameDbFolder done ")
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(subItems)
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(folderItems)
            }
        }
        return true
    }

    /**
     * Exceptions are logged and swallowed, so callers cannot tell when a write has failed.
     */
    @JvmStatic
    fun update(bean: FileExtItem) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(bean)
        } catch (e: Exception) {
            LOG.w(TAG, "更新 " + e.message)
        }
    }

    /**
     * Writes all items in one transaction, logging and swallowing any exception just as update
     * does.
     */
    @JvmStatic
    fun updateList(list: List<FileExtItem>) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(list)
        } catch (e: Exception) {
            LOG.w(TAG, "更新 " + e.message)
        }
    }

    /**
     * forCurrentThread gives a query instance bound to the calling thread. Rows with a null path
     * are deleted one at a time.
     */
    fun clearInvalidData() {
        val items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .build()
            .forCurrentThread()
            .list()
        if (!ListUtils.isEmpty(items)) {
            for (item in items) {
                if (item.getFilePath() == null) {
                    FileExtItemDbUtil.delete(item)
                }
            }
        }
    }

    /**
     * Emits the file rows whose ExtString1 equals folderName. A null folderName passed to eq does
     * not act as an IS NULL test, so root files are selected through listDbFiles instead.
     */
    fun listAllFilesInFolder(folderName: String?): Observable<List<FileExtItem>> {
        return Observable.create(ObservableOnSubscribe<List<FileExtItem>> { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq(
                            "FOLDER"
                        ), FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        })
    }

    /**
     * Without a keyword, returns the folder's file rows, using IS NULL on ExtString1 for the root
     * and equality otherwise. With a keyword, SQL LIKE first narrows rows by full path, and then
     * only rows whose file name contains the keyword, ignoring case, are kept. For example,
     * keyword "music" matches "/sdcard/Music/a.mp3" by path, but "A.MP3" lacks it, so that row is
     * dropped.
     */
    fun listDbFiles(folderName: String?, fileNameKeyWord: String?): MutableList<FileExtItem> {
        val result = ArrayList<FileExtItem>()
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            // 未指定关键字搜索，根据目录查找
            val fileList: MutableList<FileExtItem> = if (isRootFolder(folderName)) {
                GreenDaoDbManager.getInstance()
                    .getDaoSession().fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq(
                            "FOLDER"
                        ),
                        FileExtItemDao.Properties.ExtString1.isNull
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            } else {
                GreenDaoDbManager.getInstance()
                    .getDaoSession().fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq(
                            "FOLDER"
                        ),
                        FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            }
            result.addAll(fileList)

        } else {
            val files = if (isRootFolder(folderName)) {
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$fileNameKeyWord%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.isNull
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .build()
                    .list()
            } else {
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$fileNameKeyWord%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .build()
                    .list()
            }
            for (item in files) {
                val fileName = File(item.filePath).name
                if (!TextUtils.isEmpty(fileName)) {
                    val nameUpper = fileName.uppercase(Locale.ROOT)
                    val keyUpper = fileNameKeyWord?.uppercase(Locale.ROOT)
                    if (keyUpper != null) {
                        if (nameUpper.contains(keyUpper)) {
                            result.add(item)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns up to limit file rows, most recent createTime first. A failure returns an empty
     * list.
     */
    fun listHistoryFiles(limit: Int): List<FileExtItem> {
        return try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER")
                )
                .orderDesc(FileExtItemDao.Properties.CreateTime)
                .limit(limit)
                .list()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Counts file rows with the same root versus named-folder split as listDbFiles, loading the
     * rows to count them.
     */
    fun listSubFileSize(folderName: String?): Int {
        return if (isRootFolder(folderName)) {
            GreenDaoDbManager.getInstance()
                .daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq(
                        "FOLDER"
                    ),
                    FileExtItemDao.Properties.ExtString1.isNull
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list().size
        } else {
            GreenDaoDbManager.getInstance()
                .daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq(
                        "FOLDER"
                    ), FileExtItemDao.Properties.ExtString1.eq(folderName)
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list().size
        }
    }


    /**
     * Selects the rows whose FilePath equals the folder's absolute path. deleteDbFolder and
     * renameDbFolder use it to find a folder's own row.
     */
    fun queryFolderList(folder: File): MutableList<FileExtItem> {
        val folderItems = GreenDaoDbManager.getInstance()
            .daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FilePath.eq(folder.absoluteFile))
            .build()
            .list()
        return folderItems
    }

    /**
     * Child rows are found only by the folder's last path segment, so two folders with the same
     * name share the same children.
     */
    fun querySubFileList(folder: File): MutableList<FileExtItem> {
        val subItems = GreenDaoDbManager.getInstance()
            .daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.ExtString1.eq(folder.name))
            .build()
            .list()
        return subItems
    }

    /**
     * Emits file rows whose path contains the keyword, newest id first. An empty keyword selects
     * every file row with a path.
     */
    fun searchAllFilesByKeyword(fileNameKeyWord: String?): Observable<List<FileExtItem>> {

        val keyWord = if (TextUtils.isEmpty(fileNameKeyWord)) "" else fileNameKeyWord
        return Observable.create(ObservableOnSubscribe<List<FileExtItem>> { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance()
                    .daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$keyWord%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER")
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        })


    }

    /**
     * The state is stored as a string, so 3 is saved as "3". Nothing happens when no row has this
     * path.
     */
    fun updateItemStatus(filePath: String, state: Int) {
        val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if (fileExtItem != null) {
            fileExtItem.setState("" + state)
            FileExtItemDbUtil.update(fileExtItem)
        }
    }

    @JvmStatic
    fun delete(item: List<FileExtItem>) {
        LOG.e(TAG, "删除文件   $item")
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    /**
     * Loads the row by path and changes only the fields given. A null or empty taskTag or fileType
     * leaves the stored value as it is. The status is always written, converted to a string, and
     * the row is saved through update, which swallows errors.
     */
    fun update(filePath: String, status: Int, taskTag: String?, fileType: String) {
        val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if (fileExtItem != null) {
            if (!TextUtils.isEmpty(taskTag)) {
                fileExtItem.tasktag = taskTag
            }
            if (!TextUtils.isEmpty(filePath)) {
                fileExtItem.filePath = filePath
            }
            if (!TextUtils.isEmpty("" + status)) {
                fileExtItem.setState("" + status)
            }
            if (!TextUtils.isEmpty(fileType)) {
                fileExtItem.fileType = fileType
            }
            FileExtItemDbUtil.update(fileExtItem)
        }
    }

    /**
     * Same filter as searchAllFilesByKeyword, but it runs synchronously and has no try/catch, so
     * query errors reach the caller.
     */
    fun listAllFiles(fileNameKeyWord: String?): List<FileExtItem> {
        val keyWord = if (TextUtils.isEmpty(fileNameKeyWord)) "" else fileNameKeyWord
        return GreenDaoDbManager.getInstance()
            .daoSession.fileExtItemDao.queryBuilder()
            .where(
                FileExtItemDao.Properties.FilePath.like("%$keyWord%"),
                FileExtItemDao.Properties.FileType.notEq("FOLDER")
            )
            .orderDesc(FileExtItemDao.Properties.Id)
            .list()
    }
}
