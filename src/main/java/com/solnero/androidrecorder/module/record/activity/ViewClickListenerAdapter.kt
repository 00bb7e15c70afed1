/*
 * Adapts a Kotlin lambda to View.OnClickListener.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 简单的 View.OnClickListener 包装：将点击转发给 lambda，并上报神策点击埋点。
 */
internal class ViewClickListenerAdapter(
    private val clickHandler: (View?) -> Unit
) : View.OnClickListener {
    /**
     * The handler runs before the click is reported, so an exception thrown by the handler skips
     * the report.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        clickHandler(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
