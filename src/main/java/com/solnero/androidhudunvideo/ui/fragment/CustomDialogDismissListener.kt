/*
 * When a dialog is dismissed, sets recordingMode to 3 on the stored recording config. Reading the
 * entity, changing it and assigning it back must happen in that order.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.content.DialogInterface
import com.solnero.androidhudunvideo.configs.GetLocalParam

/**
 * @packageName com.solnero.androidhudunvideo.ui.fragment
 */
 internal object CustomDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        // 配置文件
        val localParam = GetLocalParam
        // 录屏配置
        val entity = localParam.recordModelEntity
        entity.recordingMode = 3
        localParam.recordModelEntity = entity
    }
}
