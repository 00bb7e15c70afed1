/*
 * Converts a dp value to pixels using the screen density of the context; the View version simply
 * uses its own context, and fractions are cut off toward zero.
 */
package com.solnero.androidrecorder.util

import android.content.Context
import android.util.TypedValue
import android.view.View

//dp转为px
fun Context.dp2px(dpVal: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, resources.displayMetrics).toInt()
}

//dp转为px
fun View.dp2px(dpValue: Float): Int {
    return context.dp2px(dpValue)
}
