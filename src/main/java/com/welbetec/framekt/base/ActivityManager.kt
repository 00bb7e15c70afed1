/*
 * Process-wide singleton list of activities, created eagerly; entries stay referenced until
 * removeActivity or finishAllActivity.
 */
package com.welbetec.framekt.base

import android.app.Activity

/**
 * 已创建的 Activity 栈，BaseVMActivity 创建时加入、销毁时移出
 */
class ActivityManager private constructor() {

    private val activities = ArrayList<Activity>()

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The most recently added live activity of that class, or null.
     */
    fun getActivity(clazz: Class<*>): Activity? {
        // Exact class match, so subclasses of clazz are not found.
        return activities.lastOrNull { it.javaClass == clazz }
    }

    fun finishAllActivity() {
        // Loops over a copy so removals during finishing cannot disturb it; after clear, a later
        // removeActivity finds nothing and does nothing.
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }
}
