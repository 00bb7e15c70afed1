/*
 * Stores a show window in shared preferences and answers whether a given time falls inside it.
 * saveShowRange multiplies its time by 1000 before calling TimeUtil.getDayTimeRange and divides
 * the returned bounds by 1000, so the stored start and end are in the caller's unit.
 */
package com.solnero.androidrecorder.configs.profiles

import android.content.Context

import com.solnero.androidrecorder.util.TimeUtil

import dagger.hilt.android.qualifiers.ActivityContext

import javax.inject.Inject

class VipReminderSp @Inject constructor(@ActivityContext context: Context) {

    private val prefs = context.getSharedPreferences("sp.VipReminderViewModel", Context.MODE_PRIVATE)

    private fun getShowEndTime(): Long {
        return prefs.getLong("sp.show.endTime", 0)
    }

    private fun getShowStartTime(): Long {
        return prefs.getLong("sp.show.startTime", 0)
    }

    private fun setShowEndTime(time: Long) {
        prefs.edit().putLong("sp.show.endTime", time).apply()
    }

    private fun setShowStartTime(time: Long) {
        prefs.edit().putLong("sp.show.startTime", time).apply()
    }

    fun isInShowRange(curTime: Long): Boolean {
        // A stored 0 means the bound was never saved, so this is false until saveShowRange runs;
        // the start is inclusive and the end exclusive.
        return getShowEndTime() != 0L
                && getShowStartTime() != 0L
                && getShowStartTime() <= curTime
                && getShowEndTime() > curTime
    }

    fun saveShowRange(curTime: Long) {
        TimeUtil.getDayTimeRange(curTime * 1000).also {
            setShowEndTime(it.endTime / 1000)
            setShowStartTime(it.startTime / 1000)
        }
    }

    companion object

}
