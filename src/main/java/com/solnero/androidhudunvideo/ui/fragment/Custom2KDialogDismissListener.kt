/*
 * When a dialog is dismissed, loads the stored recording config, sets its recordingMode to 3 and
 * assigns the entity back to GetLocalParam.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.content.DialogInterface
import com.solnero.androidhudunvideo.configs.GetLocalParam

/**
 * @packageName  com.solnero.androidhudunvideo.ui.fragment
 * @description  dialog消失监听器
 */
 internal object Custom2KDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // 配置文件
        val getLocalParam = GetLocalParam
        // 录屏配置
        val entity = getLocalParam.recordModelEntity
        entity.recordingMode = 3
        // The change is written through the recordModelEntity setter.
        getLocalParam.recordModelEntity = entity
    }
}
