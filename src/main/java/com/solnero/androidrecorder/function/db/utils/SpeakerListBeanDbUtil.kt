/*
 * Keeps the saved speakers in speakerListBeanDao, trimmed to the ten most recent by saveTime. Each
 * read through loadAll re-sorts the rows newest first and deletes anything past the tenth.
 * insertOrReplace reads through loadAll and matches on newSpeakerId, so a speaker that is already
 * stored gets updated rather than duplicated. Delete and update failures only print a stack trace.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean
import com.solnero.androidrecorder.util.LOG

object SpeakerListBeanDbUtil {

    private const val TAG = "SpeakerListBeanDbUtil"

    @JvmStatic
    fun deleteAll() {
        LOG.e(TAG, "删除文件   ")
        //删除数据库
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SpeakerListBean) {
        LOG.e(TAG, "删除文件   ")
        //删除数据库
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.delete(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    val size: Int
        get() {
            LOG.e(TAG, "loadAll ")
            // This counts all rows without trimming, unlike loadAll.
            return GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<SpeakerListBean>) {
        LOG.e(TAG, "insertList ")

        try {
            // This inserts the list as a single transaction. An exception is logged and not
            // rethrown.
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.insertInTx(list);
        } catch (e: Exception) {
            LOG.e(TAG, "insertList " + e.message)
        }
    }

    @JvmStatic
    fun insertOrReplace(bean: SpeakerListBean) {
        LOG.e(TAG, "插入 $bean")
        //先判断数据库中是否已有相同 newSpeakerId 的记录，有则更新，否则插入
        val allSpeakers = loadAll()
        var hasData = false
        for (i in allSpeakers.indices) {
            if (bean.newSpeakerId.equals(allSpeakers[i].newSpeakerId)) {
                hasData = true
                // The stored primary key is reused, so updateOne overwrites that row instead of
                // inserting a copy.
                bean.id = allSpeakers[i].id
                break
            }
        }
        if (hasData) {
            updateOne(bean)
        } else {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.insertOrReplace(bean)
        }
    }

    @JvmStatic
    fun loadAll(): List<SpeakerListBean> {
        LOG.e(TAG, "loadAll ")
        val ret = GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.loadAll()
        // The comparator puts the larger saveTime first, giving a newest-first order.
        ret.sortWith { data, t1 ->
            when {
                t1.saveTime < data.saveTime -> -1
                t1.saveTime == data.saveTime -> 0
                else -> 1
            }
        }
        val res = mutableListOf<SpeakerListBean>()
        //如果列表大于10，清除多余的数据库记录
        if (ret.size > 10) {
            for (i in ret.indices) {
                if (i <= 9) {
                    res.add(ret[i])
                } else {
                    //删除数据库记录
                    deleteOne(ret[i])
                }
            }
        } else {
            res.addAll(ret)
        }
        return res
    }

    @JvmStatic
    fun updateOne(bean: SpeakerListBean) {
        LOG.e(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.speakerListBeanDao.update(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
