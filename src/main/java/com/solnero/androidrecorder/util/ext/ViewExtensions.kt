/*
 * Click and layout helpers for views. clickWithTrigger stores a delay and a last-click time in
 * view tags, and checkClickAllowed compares them on each click. setOnDebouncedClickListener uses
 * an ActionDebouncer instead. Both listeners report every click to the Sensors Data tracker,
 * whether or not the action ran.
 */
package com.solnero.androidrecorder.util.ext

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.DensityUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

private fun <T : View> checkClickAllowed(view: T): Boolean {
    val nowTime = System.currentTimeMillis()
    val lastClickDelayTime = view.getTriggerLastTime()
    val triggerDelay = view.getTriggerDelay()
    // The last time is updated even when a click is rejected, so rapid taps keep extending the
    // block. With a 500 ms delay, taps at 0, 400 and 800 ms run only the first, because 800 − 400
    // < 500.
    val res = nowTime - lastClickDelayTime >= triggerDelay
    view.setTriggerLastTime(nowTime)
    return res
}

fun <T : View> T.clickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener(object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            if (checkClickAllowed(this@clickWithTrigger)) {
                block(this@clickWithTrigger)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

private fun <T : View> T.getTriggerDelay(): Long {
    // A missing delay tag gives -1, so any click passes; a missing last-time tag gives 0, so the
    // first click passes.
    return if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
}

private fun <T : View> T.getTriggerLastTime(): Long {
    return if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
}

fun <T : View> T.setMargin(left: Float, top: Float, right: Float, bottom: Float) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        val l = DensityUtil.dp2px(left)
        val t = DensityUtil.dp2px(top)
        val r = DensityUtil.dp2px(right)
        val b = DensityUtil.dp2px(bottom)
        lp.setMargins(l, t, r, b)
        // Reassigning layoutParams makes the view request layout with the new margins. Views whose
        // params are not MarginLayoutParams are left untouched.
        layoutParams = layoutParams
    }
}


/**
 * view 的扩展函数
 */
fun View.setOnDebouncedClickListener(action: () -> Unit) {
    val debouncer = ActionDebouncer(action)
    this.setOnClickListener(object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            debouncer.runIfReady()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setTouchListener(consume: Boolean = false, block: () -> Unit) {
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            block()
            // block runs for every touch event, including down, move and up. Returning true
            // consumes the event and keeps it from the view's own click handling.
            return consume
        }
    })
}

/**
 * View 防抖的时间
 */
private fun <T : View> T.setTriggerDelay(value: Long) {
    setTag(R.id.triggerDelayKey, value)
}

/**
 * View 触发点击的最后的时间
 */
private fun <T : View> T.setTriggerLastTime(value: Long) {
    setTag(R.id.triggerLastTimeKey, value)
}

fun View.setVisible(value: Boolean) {
    // false uses GONE, not INVISIBLE, so the view gives up its layout space.
    this.visibility = if (value) View.VISIBLE else View.GONE
}
