/*
 * Moves a list of file items into one folder, one item after another. moveFiles loads a queue and
 * starts a worker thread that calls moveNext. Each moveNext polls one item and moves it through
 * FileRWExtUtil, and the move callback calls moveNext again, so the chain goes on until the queue
 * is empty. Progress and the final result are posted to the main thread through handler. The
 * success flag becomes false on any failed move and is passed to onMoveResult.
 */
package com.solnero.androidrecorder.module.main.util.file

import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.util.file.callback.FileMoveCallback
import java.io.File
import java.util.LinkedList
import java.util.Queue

class FileBatchMoveModel(mCallback: FileBatchMoveCallback) {

    private val callback: FileBatchMoveCallback = mCallback
    private var preFolderName: String? = null
    private var newFolderPath: String? = null
    private var curFolderName: String? = null
    private val tag = "FileBatchMoveModel"
    /**
     * When true, moved items lose their folder name; otherwise they take the destination folder's
     * name.
     */
    private var clearFolderName = false

    private val pendingItems: Queue<FileExtItem> = LinkedList()
    private var totalCount = 0f
    private var progress = 0f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reset per batch in moveFiles; one failed item is enough to make the whole result false.
     */
    private var success = true

    /**
     * Moves the items into [folder] one at a time on a worker thread; the result reaches the
     * callback on the main thread.
     */
    fun moveFiles(items: List<FileExtItem>, preFolderName: String?, folder: File) {
        this.preFolderName = preFolderName
        newFolderPath = folder.absolutePath
        curFolderName = folder.name
        success = true
        // addAll appends to whatever is still queued, while totalCount counts only the new list.
        pendingItems.addAll(items)
        totalCount = items.size.toFloat()
        // Only the first step runs on this thread; later steps continue on whichever thread
        // delivers the move callback.
        Thread(MoveListRunnable().also { it.model = this }).start()
    }

    internal fun moveNext() {

        // Progress is posted before the item is polled, but the queue size is read only when the
        // posted block runs.
        handler.post {
            notifyProgress()
        }

        if (pendingItems.isEmpty()) {
            handler.post {
                callback?.run {
                    LOG.e(tag, "onFileBatchMoveResult mPreFolderName:$preFolderName mNewFolderPath:$curFolderName")
                    onMoveResult(preFolderName, curFolderName, success)
                }
            }
        } else {
            pendingItems.poll()?.run {
                // Folder entries are skipped without moving, but they still count in totalCount
                // and so in the progress.
                if (isDbFolder()) {
                    moveNext()
                } else {
                    val destPath = FileConfigManager.getUniqueFilePathInDir(filePath, newFolderPath)
                    moveFile(this, File(filePath), File(destPath), File(newFolderPath), clearFolderName)
                }
            } ?: moveNext()
        }
    }

    private fun notifyProgress() {
        if (callback != null) {
            // Items already taken off the queue: for example, with totalCount 4 and 3 still
            // pending, progress is 1 and the callback gets 0.25. A result of 0 is not reported.
            progress = totalCount - pendingItems.size
            if (progress > 0 && totalCount > 0) {
                val result = (progress / totalCount)
                LOG.e(tag, "onProgress " + result)
                callback.onMoveProgress(result)
            }
        }
    }

    private fun moveFile(item: FileExtItem, srcFile: File, destFile: File, folderDir: File, clearFolderName: Boolean) {

        FileRWExtUtil.moveFile(
            srcFile, // 原路径
            destFile, // 新路径
            folderDir,
            object : FileMoveCallback {
                override fun showMessage(@StringRes msg: Int) {
                    LOG.e(tag, "onFileMoveFail $msg")
                    // A failure is recorded but does not stop the batch; the next item is still
                    // moved.
                    success = false
                    moveNext()
                }

                /**
                 * 文件移动完成
                 *
                 * @param newFile 移动后的文件
                 */
                override fun onFileMoved(newFile: File) {
                    LOG.e(tag, "onFileMoveComplete " + newFile.absolutePath)
                    if (clearFolderName) {
                        item.folderName = null
                    } else {
                        item.folderName = folderDir.name
                    }
                    item.isSelected = false
                    item.filePath = newFile.absolutePath
                    // The stored creation time is replaced by the time of the move.
                    item.createTime = System.currentTimeMillis()

                    // Persists the new path, folder name and selection, so later database reads
                    // see the moved location.
                    GreenDaoDbManager.getInstance().getDaoSession().fileExtItemDao.update(item)

                    moveNext()
                }
            }
        )
    }


    /**
     * Both methods are called on the main thread, through handler posts.
     */
    interface FileBatchMoveCallback {
        fun onMoveResult(preFolderName: String?, curFolderName: String?, result: Boolean)
        fun onMoveProgress(progress: Float)
    }
}
