/*
 * Wraps one recognized text in a single subtitle entry with index 0. The entry spans 0 to duration
 * milliseconds, and SRTUtils formats its start and end times as text.
 */
package com.solnero.androidrecorder.util.ext

import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle

fun createSubtitle(recognize: String, duration: Long): Subtitle {
    val subtitle: Subtitle = Subtitle()
    // 当前字幕的文本
    subtitle.text = recognize
    // 当前文本的长度
    subtitle.textLength = recognize.length


    // 当前字幕文本在音频流中的起始时间，毫秒
    subtitle.startTime = 0
    // 当前字幕文本在音频流中的结束时间，毫秒
    subtitle.endTime = duration

    subtitle.index = 0
    // 生成字幕的起止时间文本
    subtitle.startTimeText = SRTUtils.formatTime(subtitle.startTime)
    subtitle.endTimeText = SRTUtils.formatTime(subtitle.endTime)
    return subtitle
}
