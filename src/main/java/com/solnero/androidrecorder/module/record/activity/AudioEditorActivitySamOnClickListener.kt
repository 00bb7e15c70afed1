/*
 * Turns a lambda into a View.OnClickListener that runs the lambda and then reports the click to
 * the Sensors Data auto-track helper.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class AudioEditorActivitySamOnClickListener(
    private val function: (View?) -> Unit
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        function.invoke(v)
        // Tracking comes after the lambda, so a click whose lambda throws is not reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
