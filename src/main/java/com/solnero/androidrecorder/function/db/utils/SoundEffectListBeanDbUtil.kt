/*
 * Keeps a list of saved sound effects in soundEffectListBeanDao, capped at the ten newest rows.
 * loadAll drives this: it sorts by saveTime, newest first, and deletes every row past the tenth.
 * insertOrReplace calls loadAll first, so every save also trims the table. It matches on
 * soundEffectId, so saving the same effect again updates the stored row instead of adding a second
 * one.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean
import com.solnero.androidrecorder.util.LOG

/**
 * 语音预设音效相关
 */
object SoundEffectListBeanDbUtil {

    private const val TAG = "SoundEffectListBeanDbUtil"

    @JvmStatic
    fun deleteAll() {
        LOG.e(TAG, "删除文件   ")
        //删除数据库
        try {
            // Any exception is caught and dropped, so the caller gets no sign of failure.
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.deleteAll()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteOne(bean: SoundEffectListBean) {
        LOG.e(TAG, "删除文件   ")
        //删除数据库
        try {
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.delete(bean)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    val size: Int
        get() {
            LOG.e(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<SoundEffectListBean>) {
        LOG.e(TAG, "insertList ")

        try {
            // The whole list is inserted in one transaction, and a failure is only logged.
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.insertInTx(list)
        } catch (e: Exception) {
            LOG.e(TAG, "insertList " + e.message)
        }
    }

    @JvmStatic
    fun insertOrReplace(bean: SoundEffectListBean) {
        LOG.e(TAG, "插入 $bean")
        //先判断数据库中是否已有相同 soundEffectId 的记录，有则更新，否则插入
        val allMusics = loadAll()
        var hasData = false
        for (i in allMusics.indices) {
            if (bean.soundEffectId.equals(allMusics[i].soundEffectId)) {
                hasData = true
                // Copying the stored id lets update, which works by primary key, overwrite the
                // existing row in place.
                bean.id = allMusics[i].id
                break
            }
        }
        if (hasData) {
            updateOne(bean)
        } else {
            // There is no match here, so the bean goes in as a new row, or replaces a row with the
            // same key if it already has an id.
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.insertOrReplace(bean)
        }
    }

    @JvmStatic
    fun loadAll(): List<SoundEffectListBean> {
        LOG.e(TAG, "loadAll ")
        val ret: MutableList<SoundEffectListBean> = GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.loadAll()
        // This sorts by saveTime, descending. For saveTimes 5, 9 and 7 the order becomes 9, 7, 5,
        // so index 0 is the newest.
        ret.sortWith { data, t1 ->
            when {
                t1.saveTime < data.saveTime -> -1
                t1.saveTime == data.saveTime -> 0
                else -> 1
            }
        }
        val res: MutableList<SoundEffectListBean> = mutableListOf()
        //如果列表大于10，清除多余的数据库记录
        if (ret.size > 10) {
            // With 12 rows, indices 0 to 9 are returned and rows 10 and 11, the two oldest, are
            // deleted from the database.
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
    fun updateOne(bean: SoundEffectListBean) {
        LOG.e(TAG, "更新文件   ")
        try {
            // Update errors are swallowed, just like delete errors.
            GreenDaoDbManager.getInstance().daoSession.soundEffectListBeanDao.update(bean)
        } catch (e: Exception) {
        }
    }
}
