/*
 * Position-based string edits used on subtitle text, plus a writer that removes overlaps from a
 * subtitle list and saves it as an SRT file.
 */
package com.solnero.androidrecorder.module.record.util.srt

import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle

import java.io.File
import java.util.ArrayList

object SrtUtil {

    /**
     * 在content字符串在pos处插入新字符串insertString
     */
    fun insertChar(
        content: String,
        pos: Int,
        insertString: String
    ): String {
        // A negative position returns the input unchanged, but a position past the end makes
        // StringBuilder.insert throw.
        if (pos < 0) {
            return content
        }
        val builder = StringBuilder(content)
        builder.insert(pos, insertString)
        return builder.toString()
    }

    /**
     * 删除字符串S中索引为pos处的字符
     *
     * @param pos 位置
     */
    fun removeCharAt(
        s: String,
        pos: Int
    ): String {
        if (pos < 0) {
            return s
        }
        // Both branches drop exactly one character, e.g. "abcd" with pos 1 gives "a" + "cd" =
        // "acd".
        if (s.length - 1 == pos) {
            return s.substring(0, pos)
        } else {
            val before = s.substring(0, pos)
            val after = s.substring(pos + 1, s.length)
            return before + after
        }
    }

    /**
     * 生成srt格式的文件
     */
    fun saveSubtitles(subList: ArrayList<Subtitle>, destSrtFile: File): Boolean {
        // An empty list writes no file and returns false.
        if (subList.isNotEmpty()) {
            var lastEnd = 0L
            for (subtitle in subList) {
                // 开始时间早于上一条的结束时间时，顺延到上一条的结束时间
                if (subtitle.startTime < lastEnd) {
                    subtitle.startTime = lastEnd
                    subtitle.startTimeText = SRTUtils.formatTime(lastEnd)
                }
                // Subtitles are changed in place in the caller's list, e.g. 0–5000 followed by
                // 4000–6000 becomes 0–5000 followed by 5000–6000.
                lastEnd = subtitle.endTime
            }
            SRTUtils.writeSrt(subList, 1L, destSrtFile)
            return true
        }
        return false
    }
}
