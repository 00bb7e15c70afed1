/*
 * Cancel listener that reports a denial to the activity's observer in PermissionUtils.
 */
package com.welbetec.framekt.util

import android.app.Activity
import android.content.DialogInterface

/**
 *@Description:权限取消监听
 */
class PermissionCancelListener : DialogInterface.OnCancelListener {

    lateinit var activity: Activity

    override fun onCancel(di: DialogInterface?) {
        PermissionUtils.observers[activity.toString()]?.onDenied()
        // Cleared so the next request is not refused.
        PermissionUtils.requesting = false
    }

}
