/*
 * Finds a TransHistoryBean row by its file path, using a greenDAO equality query on FilePath. The
 * object is marked deprecated and keeps no state.
 */
package com.solnero.androidrecorder.function.db.utils

import android.text.TextUtils
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.TransHistoryBeanDao
import com.solnero.androidrecorder.network.beans.TransHistoryBean
import com.solnero.androidrecorder.util.data.ListUtils

@Deprecated("已废弃的数据类")
object TransHistoryBeanDbUtil {

    private const val TAG = "TransHistoryBeanDbUtil"

    //通过路径查找具体的记录
    fun queryItemDataByFilePath(filePath: String?): TransHistoryBean? {
        // A null or empty path returns null before any query runs.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }

        val transHistoryBeans: List<TransHistoryBean> = GreenDaoDbManager.getInstance().daoSession.transHistoryBeanDao
                .queryBuilder()
                .where(TransHistoryBeanDao.Properties.FilePath.eq(filePath))
                .list()
        // If several rows share the path, the first one the query returns is used, and an empty
        // result gives null.
        return if (ListUtils.isEmpty(transHistoryBeans)) {
            null
        } else {
            transHistoryBeans[0]
        }
    }
}
