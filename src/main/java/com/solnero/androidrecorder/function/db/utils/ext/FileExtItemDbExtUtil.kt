/*
 * Finds one FileExtItem row, by id or by file path, and changes a single column: the
 * recognized-text file path or the creation time. Lookups go through FileExtItemDbUtil, and when
 * no row matches, each method returns without writing anything. The path setter saves through
 * FileExtItemDbUtil.update, while the time setters write straight to the FileExtItemDao of the
 * GreenDao session.
 */
package com.solnero.androidrecorder.function.db.utils.ext

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.DaoSession
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.util.LOG

object FileExtItemDbExtUtil {
    private const val TAG = "FileExtItemDbExtUtil"

    /**
     * 设置转文本的文件路径
     */
    @JvmStatic
    fun setRecognizeFilePath(itemId: Long, recognizeFilePath: String?) {
        val queryItemDataById = FileExtItemDbUtil.queryItemDataById(itemId)
        // A missing row is skipped silently, and no new row is created.
        if (queryItemDataById != null) {
            // A null path is stored as "", the value a take with no text file gets.
            queryItemDataById.setRecognizeFilePath(recognizeFilePath ?: "")
            FileExtItemDbUtil.update(queryItemDataById)
        }
    }

    /**
     * 更新文件时间
     */
      @JvmStatic
      public fun updateFileTime(filePath: String, millis: Long) {
        val fileExtItem: FileExtItem? = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if (fileExtItem != null) {
            // createTime holds epoch milliseconds, the same unit that System.currentTimeMillis
            // returns.
            fileExtItem.setCreateTime(millis)
            val instance: GreenDaoDbManager = GreenDaoDbManager.getInstance()
            val daoSession: DaoSession = instance.getDaoSession()
            daoSession.getFileExtItemDao().update(fileExtItem)
        }
    }

    /**
     * 将文件时间更新为当前时间
     */
      @JvmStatic
      public fun updateFileTime(filePath: String) {
        LOG.e(TAG, "updateItemStatus  " + filePath)
        // Delegates with the current clock, so the matched row's create time becomes now.
        updateFileTime(filePath, System.currentTimeMillis())
    }
}
