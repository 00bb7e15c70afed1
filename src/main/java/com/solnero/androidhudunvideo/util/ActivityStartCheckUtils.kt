package com.solnero.androidhudunvideo.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts an activity from any context (services and overlays too): a new task outside an activity,
 * and nothing when no activity answers the intent.
 */
object ActivityStartCheckUtils {

    fun startActivityWithCheck(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}
