/*
 * Gives static access to ShotVoiceBean rows through the greenDAO ShotVoiceBeanDao taken from the
 * GreenDaoDbManager singleton's session. Each call fetches the DAO afresh, and the object keeps no
 * state between calls.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.data.items.ShotVoiceBean
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.ShotVoiceBeanDao
import com.solnero.androidrecorder.util.LOG

object ShotVoiceBeanDbUtil {

    private const val TAG = "ShotVoiceBeanDbUtil"

    @JvmStatic
    fun count(): Long {
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.count()
    }

    @JvmStatic
    fun delete(bean: ShotVoiceBean) {
        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.delete(bean)
    }

    @JvmStatic
    fun findViewById(id: Long): MutableList<ShotVoiceBean> {
        LOG.e(TAG, "findViewById $id")
        val instance = GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao
        return instance.queryBuilder()
                .where(ShotVoiceBeanDao.Properties.Id.eq(id))
                .list()
    }

    @JvmStatic
    fun insertOrReplace(bean: ShotVoiceBean): Long {
        LOG.e(TAG, "insertOrReplace $bean")

        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.insertOrReplace(bean)
    }

    @JvmStatic
    fun list(): List<ShotVoiceBean> {
        // Sorts by ascending Id, so callers get rows in id order rather than storage order.
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.queryBuilder()
                .orderAsc(ShotVoiceBeanDao.Properties.Id).list()
    }

    @JvmStatic
    fun update(bean: ShotVoiceBean) {
        LOG.e(TAG, "update $bean")
        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.update(bean)
    }
}
