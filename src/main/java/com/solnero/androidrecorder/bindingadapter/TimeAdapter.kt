/*
 * Formats recorder and player times, delay seconds and remaining-quota hints into TextViews via
 * Data Binding, and toggles their visibility from elapsed milliseconds and keyboard state.
 * Duration text comes from AudioTimeFormatUtil, and no adapter keeps state.
 */
package com.solnero.androidrecorder.bindingadapter

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import kotlin.time.Duration.Companion.minutes

object TimeAdapter {

    @JvmStatic
    @BindingAdapter("onRecorderTimeAdapter")
    fun bindRecorderTime(view: TextView, millionSeconds: Long) {
        // Zero or negative durations hide the view instead of showing a formatted zero.
        if (millionSeconds <= 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = AudioTimeFormatUtil.formatDurationMillis(millionSeconds)
        }
    }


    @JvmStatic
    @BindingAdapter("onDelayTimeSecond")
    fun bindDelayTimeSecond(view: TextView, second: Long) {
        view.text = "${second}s"
    }


    @JvmStatic
    @BindingAdapter(value = ["onRecorderButtonVisible", "liveSoftKeyBoardShow"], requireAll = true)
    fun bindRecorderButtonVisible(
        view: TextView,
        millionSeconds: Long,
        liveSoftKeyBoardShow: Boolean
    ) {
        // While the keyboard is shown, only a VISIBLE view becomes INVISIBLE and keeps its space,
        // while a GONE view stays GONE.
        if (liveSoftKeyBoardShow) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.INVISIBLE
            }
        } else {
            // With the keyboard hidden, the view needs more than one second to show: 1000 ms gives
            // GONE and 1001 ms gives VISIBLE.
            if (millionSeconds <= 1000) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    @JvmStatic
    @BindingAdapter("recorderTime.currentMs")
    fun bindRecorderTimeCurrent(view: TextView, millionSeconds: Long) {
        view.text = AudioTimeFormatUtil.formatDurationMillis(millionSeconds)
    }

    @JvmStatic
    @BindingAdapter("player.currentSeconds")
    fun bindPlayerCurrentSeconds(view: TextView, curSecond: Float) {
        // Float.toLong() drops the fraction, so 12.9 seconds shows as 12.
        view.text = AudioTimeFormatUtil.formatHmsFromSeconds(curSecond.toLong())
    }

    @JvmStatic
    @BindingAdapter("onScrollDelaySet")
    fun bindScrollDelayHint(view: TextView, second: Int) {
        view.text = String.format(
            view.context.getString(R.string.text_scroll_delay_hint),
            second
        )
    }

    @JvmStatic
    @BindingAdapter("recordAndTranslating.hint1")
    fun bindRecordTranslatingHint1(view: TextView, ms: Long) {
        // Zero shows a fixed literal, under one minute shows a resource string, and a minute or
        // more shows an empty string.
        view.text = when {
            ms == 0L -> "非会员最多录音"
            ms < 1.minutes.inWholeMilliseconds -> view.context.getString(R.string.no_vip_convert_remain_)
            else -> ""
        }
    }

    @JvmStatic
    @BindingAdapter("recordAndTranslating.hint2")
    fun bindRecordTranslatingHint2(view: TextView, ms: Long) {
        view.text = when {
            ms == 0L -> "1分钟"
            // Remaining seconds use integer division: 15500 ms gives (60000 - 15500) / 1000 = 44,
            // shown as "44s".
            ms < 1.minutes.inWholeMilliseconds -> {
                "${(1.minutes.inWholeMilliseconds - ms) / 1000}s"
            }
            else -> view.context.getString(R.string.no_vip_convert_one_minute_end)
        }
    }
}
