/*
 * Keeps a list of activities so one call can finish them all, and drops destroyed ones on each
 * add.
 */
package com.solnero.androidrecorder.module.file.util

import android.app.Activity

/**
 * 简单的Activity收集工具类，用于统一结束所有已收集的Activity
 */
internal object ActivityCollector {
    private val activities = ArrayList<Activity>()
    fun addActivity(activity: Activity) {
        activities.removeAll { it.isDestroyed }
        activities.add(activity)
    }

    fun finishAll() {
        for (activity in activities) {
            // Activities already finishing are not finished again.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }
}
