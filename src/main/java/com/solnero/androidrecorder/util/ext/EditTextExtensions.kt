/*
 * EditText helpers that insert text at the cursor, suppress the selection and insertion menus, and
 * move the cursor to the end. Another helper builds a two-part hint whose parts get different
 * sizes and colors.
 */
package com.solnero.androidrecorder.util.ext

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.EditText

import androidx.annotation.StringRes

import com.solnero.androidrecorder.module.record.view.HideAllActionModeCallbackInterceptor
import com.solnero.androidrecorder.util.DensityUtil

fun EditText.appendString(appendText: String?) {
    if (appendText.isNullOrEmpty()) {
        return
    }
    val editText = this
    val pos = editText.selectionStart
    val text = editText.editableText
    // A cursor inside the text inserts there, so "abc" with the cursor at 1 and "X" gives "aXbc".
    // A selectionStart of -1 or one equal to the length appends instead.
    if (pos in 0..<text.length) {
        text.insert(pos, appendText)
    } else {
        text.append(appendText)
    }
}


fun EditText.hideMenuActions(enableBlock: Boolean) {
    val callback = HideAllActionModeCallbackInterceptor(enableBlock)
    this.customSelectionActionModeCallback = callback
    // The same interceptor serves both menus; the insertion callback exists only from API 23 (M).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.customInsertionActionModeCallback = callback
    }
}

fun EditText.setEndSelection() {
    this.setSelection(this.text.length)
}

fun EditText.setSpecialHint(@StringRes stringId1: Int, @StringRes stringId2: Int) {
    val hint1Str = context.getString(stringId1)
    val hint2Str = context.getString(stringId2)
    // The first string spans [0, hint1.length) at 14dp in #666666, and the second spans from
    // hint1.length to the end at 12dp in #999999. For example, "Name" + "(optional)" gives spans
    // over characters 0–3 and 4–13.
    val hintSpannableStr = SpannableString(hint1Str + hint2Str)
    // 字体大小
    val absoluteFontSize1 = AbsoluteSizeSpan(DensityUtil.dp2px(14f))
    // 字体大小
    hintSpannableStr.setSpan(
        absoluteFontSize1, 0, hint1Str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // 字体前景色
    val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#666666"))
    hintSpannableStr.setSpan(
        foregroundColorSpan1, 0, hint1Str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // 字体大小
    val absoluteFontSize2 = AbsoluteSizeSpan(DensityUtil.dp2px(12f))
    // 字体大小
    hintSpannableStr.setSpan(
        absoluteFontSize2,
        hint1Str.length,
        hintSpannableStr.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // 字体前景色
    val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#999999"))
    hintSpannableStr.setSpan(
        foregroundColorSpan2,
        hint1Str.length,
        hintSpannableStr.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.hint = hintSpannableStr
}
