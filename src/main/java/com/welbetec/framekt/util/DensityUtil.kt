/*
 * Converts between dp, sp and pixels using the system-wide display metrics from
 * Resources.getSystem(), not an app or activity context. dpToPxInt truncates the result, while
 * pxToDp rounds to the nearest whole dp.
 */
package com.welbetec.framekt.util

import android.content.res.Resources
import android.util.TypedValue

object DensityUtil {

    /** Callers reach the object also as DensityUtil.instance. */
    val instance get() = this
    private val resources = Resources.getSystem()

    fun dpToPx(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
    )

    fun dpToPxInt(dp: Float) = dpToPx(dp).toInt()

    /**
     * Adding 0.5f before toInt rounds to the nearest whole number: at density 2.0, 5px gives 2.5 +
     * 0.5 = 3.
     */
    fun pxToDp(pxValue: Float) = (pxValue / resources.displayMetrics.density + 0.5f).toInt()

    fun spToPx(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

}
