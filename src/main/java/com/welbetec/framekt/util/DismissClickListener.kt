/*
 * Dialog button listener that cancels the dialog, then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.welbetec.framekt.util

import android.content.DialogInterface

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 *@Description:关闭点击监听
 */
class DismissClickListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface, i: Int) {
        // cancel() also fires the dialog's OnCancelListener, such as PermissionCancelListener.
        di.cancel()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
