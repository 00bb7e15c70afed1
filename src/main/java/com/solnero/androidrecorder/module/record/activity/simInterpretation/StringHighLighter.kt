/*
 * Rebuilds the displayed text from the finished part and the in-progress part. The finished part
 * is coloured black and the trailing highlight is coloured blue, then the result is posted to
 * liveText. postValue lets this be called off the main thread.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData

/**
 * 文本高亮器，将文本及其高亮部分实时更新到LiveData
 */
class StringHighLighter {

    val liveText: MutableLiveData<SpannableStringBuilder> = MutableLiveData(SpannableStringBuilder(""))

    private var spannableText = SpannableStringBuilder("")
    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#6292FF"))
    private val normalSpan = ForegroundColorSpan(Color.parseColor("#000000"))

    fun highlight(aStringEnd: String, aStringChanging: String, highLightString: String) {
        spannableText = SpannableStringBuilder(aStringEnd + aStringChanging)
        spannableText.setSpan(normalSpan, 0, aStringEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The highlight covers the last highLightString.length characters. For example, "Hello." +
        // "Wor" with highlight "Wor" spans 6 to 9.
        spannableText.setSpan(
            highlightSpan,
            spannableText.length - highLightString.length,
            spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        liveText.postValue(spannableText)
    }

}
