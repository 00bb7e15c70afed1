/*
 * Read-only query over file item rows that returns every row ordered by id from highest to lowest.
 * The object is marked deprecated.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.data.items.FileItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.FileItemDao

@Deprecated("已废弃的数据类")
object FileItemDbUtil {
    fun list(): MutableList<FileItem> {
        val list: MutableList<FileItem> =
            GreenDaoDbManager.getInstance().daoSession!!.fileItemDao.queryBuilder()
                .orderDesc(FileItemDao.Properties.Id)
                .list()
        return list
    }
}
