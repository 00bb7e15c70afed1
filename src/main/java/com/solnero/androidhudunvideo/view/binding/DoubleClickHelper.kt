/*
 * Wraps a view's click listener so that a click arriving within 500 ms of the last accepted click
 * is dropped, while every click, accepted or not, is still reported to the Sensors tracker.
 */
package com.solnero.androidhudunvideo.view.binding

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object DoubleClickHelper {

    /**
     * One timestamp is shared by every view wired through this object, so an accepted click on one
     * view also blocks clicks on other views for 500 ms.
     */
    private var lastClickTime: Long = 0

    fun setNotQuickClickListener(view: View, onClickListener: View.OnClickListener?) {
        view.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                val curClickTime = System.currentTimeMillis()
                // A click is accepted once more than 500 ms have passed (last 1000, now 1501) or
                // when the clock has moved backwards (now 900).
                if (curClickTime - lastClickTime > 500 || curClickTime - lastClickTime < 0) {
                    lastClickTime = curClickTime
                    onClickListener?.onClick(view)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }
}
