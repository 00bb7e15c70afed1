/*
 * Extension helpers for a TextView. They estimate the content offset just below the top of the
 * visible area from a fixed per-line height, assign text on the main thread from a coroutine, and
 * set the text size in sp.
 */
package com.solnero.androidrecorder.view.textView

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**返回可见区域顶部所在行的下一行在内容中的开始位置*/
fun TextView.measureTopLineStartNum(): Int{
    val mRect = Rect()
    this.getLocalVisibleRect(mRect)
    //按行高算出可见区域顶部所在的行，取其下一行，且不超过总行数
    val index = (mRect.top.div(measureALineTextHeight())).toInt().plus(1).coerceAtMost(this.lineCount)
    // Falls back to 0 when no layout has been built yet.
    return layout?.getLineStart(index)?:0
}

/**
 * 测量一行文字的高度
 */
fun TextView.measureALineTextHeight() : Float{
    return paint.fontMetrics.descent - paint.fontMetrics.ascent + this.lineSpacingExtra
}

suspend fun TextView.setSpannableString(spannableStringBuilder : SpannableStringBuilder){
    // Assigning on Main keeps the view update on the UI thread even when the caller runs on a
    // background dispatcher.
    withContext(Dispatchers.Main){
        this@setSpannableString.text = spannableStringBuilder
    }
}

fun TextView.setTextSizeSp(textSize : Float){
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize)
}
