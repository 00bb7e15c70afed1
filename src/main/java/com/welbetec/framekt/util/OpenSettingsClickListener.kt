/*
 * Dialog button listener that cancels the dialog, opens this app's system details page so the user
 * can grant permissions by hand, then reports the click for tracking.
 */
package com.welbetec.framekt.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 *@Description:打开权限设置
 */
class OpenSettingsClickListener : DialogInterface.OnClickListener {

    /**
     * Must be assigned before the button is clicked. Otherwise onClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
        // A "package:" URI selects this app's entry in the details settings screen.
        val packageURI: Uri = Uri.parse("package:" + activity.packageName)
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI
        )
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

}
