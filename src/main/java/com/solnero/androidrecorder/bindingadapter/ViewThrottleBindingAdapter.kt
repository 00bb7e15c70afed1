/*
 * Every listener set through the android:onClickListener binding attribute is wrapped so that
 * clicks within one second of the last accepted click are dropped.
 */
package com.solnero.androidrecorder.bindingadapter

import android.view.View
import androidx.databinding.BindingAdapter
import com.solnero.androidrecorder.util.LOG
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击事件防抖
 *
 */
object ViewThrottleBindingAdapter {

    @JvmStatic
    @BindingAdapter("android:onClickListener")
    fun bindThrottledClick(view: View, callback: View.OnClickListener) {
        view.setOnClickListener(ThrottleOnClickListener(callback))
    }

    class ThrottleOnClickListener(callback: View.OnClickListener) : View.OnClickListener {
        companion object {
            private const val THROTTLE_CLICK_IN_MILLS = 1000L
        }

        /**
         * It starts at 0, so the first click always passes, and each wrapper holds its own
         * timestamp, so throttling applies per listener.
         */
        private var lastClickTime = 0L
        private val delegate: View.OnClickListener = callback

        @SensorsDataInstrumented
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // Rejected clicks do not move lastClickTime: after a click accepted at 5000, a click
            // at 5600 is dropped and one at 6000 passes.
            if (currentTimeMillis - lastClickTime >= THROTTLE_CLICK_IN_MILLS) {
                lastClickTime = currentTimeMillis
                delegate.onClick(view)
            } else {
                LOG.e("ViewThrottleBindingAdapter", "onClick throttle")
            }
            // Tracking runs for accepted and throttled clicks alike.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
