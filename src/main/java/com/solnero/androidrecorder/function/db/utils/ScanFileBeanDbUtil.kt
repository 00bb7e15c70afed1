/*
 * Static helpers over the GreenDao DAO for scanned file records, each reaching the DAO through the
 * shared manager's session, which is asserted non-null. loadAll returns every row with no ordering
 * or pruning, and insertOrReplace passes the bean straight to the DAO. deleteAll drops any
 * exception silently and insertList logs its message, while the other members let exceptions
 * propagate.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.util.LOG

object ScanFileBeanDbUtil {
    private const val TAG : String = "ScanFileBeanDbUtil"

    @JvmStatic
    fun deleteAll() {
        LOG.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.scanFileBeanDao.deleteAll()
        } catch (e: Exception) {

        }
    }

    /**
     * 查询记录总数
     */
    @JvmStatic
    val size: Int
        get() {
            LOG.e(TAG, "loadAll ")
            // Counts by loading every row into memory, so cost grows with table size.
            return GreenDaoDbManager.getInstance().daoSession!!.scanFileBeanDao.loadAll().size
        }

    /**
     * 批量插入
     * @param list
     */
    @JvmStatic
    fun insertList(list: List<ScanFileBean>) {
        LOG.e(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.scanFileBeanDao.insertInTx(list)
        } catch (e: Exception) {
            LOG.e(TAG, "insertList " + e.message)
        }
    }

    /**
     * 插入或者替换
     * @param dbBean
     */
    @JvmStatic
    fun insertOrReplace(dbBean: ScanFileBean) {
        LOG.e(TAG, "插入 $dbBean")
        GreenDaoDbManager.getInstance().daoSession!!.scanFileBeanDao.insertOrReplace(dbBean)
    }

    /**
     * 查询所有
     */
    @JvmStatic
    fun loadAll(): MutableList<ScanFileBean> {
        LOG.e(TAG, "loadAll ")
        return GreenDaoDbManager.getInstance().daoSession!!.scanFileBeanDao.loadAll()
    }
}
