/*
 * Reads the class name of the current task's top activity through
 * ActivityManager.getRunningTasks(1). It then compares that name with an activity's own class to
 * tell whether that activity is on top.
 */
package com.solnero.androidrecorder.util.ext

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * 获取栈顶的 activity ClassName
 */
fun Context?.getTopActivityClassName(): String {
    if (this == null) {
        return ""
    }
    var className = ""
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    try {
        // A null context, an empty task list or any exception gives an empty name. The exception
        // case includes a null topActivity.
        val runningTaskInfos = activityManager.getRunningTasks(1)
        if (runningTaskInfos != null && runningTaskInfos.isNotEmpty()) {
            className = runningTaskInfos[0].topActivity!!.className
        }
    } catch (e: Exception) {
        className = ""
    }
    return className
}

/**
 * 判断当前 Activity 是否栈顶
 */
fun Activity?.isTopActivity(): Boolean {
    if (this == null) {
        return false
    }
    return this.getTopActivityClassName() == this.javaClass.name
}
