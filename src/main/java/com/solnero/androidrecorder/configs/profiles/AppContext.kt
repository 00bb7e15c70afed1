/*
 * Process-wide holder for the Application set at startup, plus a foreground flag and a stored time
 * value. setApplication must run before getApplication or getContext, because reading the lateinit
 * field earlier throws UninitializedPropertyAccessException.
 */
package com.solnero.androidrecorder.configs.profiles

import android.app.Application
import android.content.Context

object AppContext {
    @JvmField
    val instance = this

    private lateinit var context: Application

    fun getApplication() = context

    fun getContext(): Context = context

    fun setApplication(context: Application) {
        AppContext.context = context
    }

    /**
     * 当前应用是否在前台
     */
    private var inForeground = false

    fun isInForeground() = inForeground

    fun setInForeground(inForeground: Boolean) {
        AppContext.inForeground = inForeground
    }

    /**
     * 距离当前时间的间隔时长
     */
    private var distanceTime = 0.0f

    fun setDistanceTime(time: Float) {
        distanceTime = time
    }

}
