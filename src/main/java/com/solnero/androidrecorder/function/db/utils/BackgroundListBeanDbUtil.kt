/*
 * Static helpers over the GreenDao DAO for background list entries, each reaching the DAO through
 * the shared manager's session, which is asserted non-null. loadAll keeps only the ten newest rows
 * by saveTime and deletes the rest. insertOrReplace calls loadAll, so an insert through it can
 * also prune rows. deleteAll, deleteOne, updateOne and insertList catch exceptions, and the other
 * members let them propagate.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.BackgroundListBeanDao
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.util.LOG

object BackgroundListBeanDbUtil {
    private const val TAG : String = "BackgroundListBeanDbUtil"

    @JvmStatic
    fun deleteAll() {
        LOG.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.deleteAll()
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun deleteOne(dbBean: BackgroundListBean) {
        LOG.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.delete(dbBean)
        } catch (e: Exception) {

        }
    }


    /**
     * 更新
     * @param dbBean
     */
    @JvmStatic
    fun updateOne(dbBean: BackgroundListBean) {
        LOG.e(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.update(dbBean)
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
            // Counts by loading every row, so cost grows with table size, and unlike loadAll it
            // prunes nothing.
            return GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.loadAll().size
        }

    /**
     * 批量插入
     * @param list
     */
    @JvmStatic
    fun insertList(list: List<BackgroundListBean>) {
        LOG.e(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.insertInTx(list)
        } catch (e: Exception) {
            LOG.e(TAG, "insertList " + e.message)
        }
    }

    /**
     * 插入或者替换
     * @param dbBean
     */
    @JvmStatic
    fun insertOrReplace(dbBean: BackgroundListBean) {
        LOG.e(TAG, "插入 $dbBean")
        var hasUpdate = false
        //遍历本地数据库,并且更新其属性
        val oldAllList: MutableList<BackgroundListBean> = loadAll()
        for (i in oldAllList.indices) {
            val oldBean = oldAllList[i]
            // Matching is by backgroundId, not the primary key: a hit copies the stored id onto
            // the new bean so that the update targets that row.
            if (dbBean.backgroundId == oldBean.backgroundId) {
                dbBean.id = oldBean.id
                hasUpdate = true
                break
            }
        }
        if (hasUpdate) {
            updateOne(dbBean)
        } else {
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.insertOrReplace(dbBean)
        }
    }

    /**
     * 根据url查询
     * @param url
     */
    @JvmStatic
    fun loadByUrl(url: String): MutableList<BackgroundListBean> {
        LOG.e(TAG, "loadByUrl ")
        // Returns every row whose BackgroundUrl equals url exactly, or an empty list when none
        // match.
        val list: MutableList<BackgroundListBean> =
            GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.queryBuilder()
                .where(BackgroundListBeanDao.Properties.BackgroundUrl.eq(url))
                .list()
        return list
    }

    /**
     * 查询所有
     */
    @JvmStatic
    fun loadAll(): MutableList<BackgroundListBean> {
        LOG.e(TAG, "loadAll ")
        val list : MutableList<BackgroundListBean> = GreenDaoDbManager.getInstance().daoSession!!.backgroundListBeanDao.loadAll()
        //返回10个-剩的都删除
        list.sortWith{
            // Sorts by saveTime descending, e.g. times 5, 9, 7 become 9, 7, 5, so the newest rows
            // come first.
            x,y ->if(x.saveTime > y.saveTime)-1 else if(x.saveTime == y.saveTime)0 else 1
        }
        val resList :  MutableList<BackgroundListBean> = mutableListOf()
        // Indices 0 to 9 are kept, e.g. with 12 rows, indices 10 and 11 are deleted from the
        // database through deleteOne.
        if(list.size > 10){//数据大于10，删掉更久的数据，只保留前面的（按时间倒序）
            for(index in list.indices){
                val dbBean = list[index]
                if(index <= 9){
                    resList.add(dbBean)

                }else{
                    deleteOne(dbBean)
                }
            }
        }else{
            resList.addAll(list)
        }
        return resList
    }
}
