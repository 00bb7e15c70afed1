/*
 * Keeps the ordered list of recognized subtitles and carries each edit made on their joined text
 * back into the one subtitle the edit touches. addAliResult appends finished recognition results.
 * onTextChanged queues each edit and posts message 1 to a Handler. handleMessage takes one edit
 * per message and turns it into an insert, a delete or an equal-length replace. It finds the
 * target subtitle from running textLength offsets, rewrites that subtitle's text and reports the
 * result to the callback.
 */
package com.solnero.androidrecorder.module.record.util.srt

import android.os.Handler
import android.os.Message

import com.hd.subtitle.srt.util.SRTUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.function.file.joinSubtitleText
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.text.TextUtil

import java.util.concurrent.LinkedBlockingDeque

class TextChangeModel(
    private val callback: TextChangeModelCallback
) : Handler.Callback {

    private var cacheTime = 0L
    /**
     * Set once a second edit is queued before the first is handled, and cleared with
     * onTooFast(false) when handleMessage still finds edits waiting.
     */
    private var tooFast = false
    /**
     * Handler(this) uses the Looper of the thread that builds this model, so handleMessage runs on
     * that thread and the model must be built on a thread that has a Looper.
     */
    private val handler = Handler(this)
    private val itemQueue = LinkedBlockingDeque<TextChangeItem>()
    /**
     * Positions in the joined text map to a subtitle by adding up the textLength of the subtitles
     * before it, so order matters and offsets are in the units TextUtil.getTextLength returns.
     */
    private val subtitles = mutableListOf<Subtitle>()

    companion object {
        private const val TAG = "hd/TextChangeModel"

        /**
         * 是句子边界，例如，，。.?!？！
         */
        fun isSentenceBoundary(
            string: String,
            countStart: Int
        ): Boolean {
            // A position of 0 or below counts as a boundary; otherwise only the character just
            // before countStart is checked, e.g. "好。" with countStart 2 checks "。" and returns
            // true.
            if (countStart <= 0) {
                return true
            }
            val str = string.substring(countStart - 1, countStart)
            return "。" == str || "." == str || "?" == str || "？" == str || "！" == str || "!" == str || "，" == str || "," == str || "、" == str
        }
    }

    /**
     * 定位删除范围
     */
    private fun locateDeleteRange(
        curTextPosition: Int,
        deleteCount: Int
    ): OperateResult? {
        // Picks the subtitle whose range holds curTextPosition + deleteCount - 1, or the last
        // subtitle if the position lies past them all. With lengths 3, 4, 2, position 5 and count
        // 1, the threshold 6 passes the offsets 0 and 3 but not 7, so the result is id 1 with
        // range 3..7. Returns null only for an empty list.
        val result = OperateResult()
        var index = 0
        result.operateId = 0
        result.startOffset = 0
        result.endOffset = 0
        var textOffset = 0
        subtitles.forEachIndexed { _, subtitle ->
            if (curTextPosition + deleteCount > textOffset) {
                result.operateId = index
                result.startOffset = textOffset
                textOffset += subtitle.textLength
                result.endOffset = textOffset
                if (index == subtitles.size - 1) {
                    return result
                } else {
                    index++
                }
            } else if (result.startOffset == 0 && result.endOffset == 0) {
                result.startOffset = textOffset
                result.endOffset = textOffset + subtitle.textLength
                return result
            } else {
                return result
            }
        }
        return null
    }

    /**
     * 定位插入范围
     */
    private fun locateInsertRange(
        curTextPosition: Int
    ): OperateResult? {
        // A position exactly at a subtitle's start goes to the start of that subtitle after
        // boundary punctuation or at 0, and otherwise to the end of the previous subtitle. With
        // "ab." then "cdef", position 3 gives id 1 and pos 0; with "abc" first it gives id 0 and
        // pos 3. Past the end it returns the last subtitle, and null only for an empty list.
        val result = OperateResult()
        result.operateId = 0
        result.startOffset = 0
        result.endOffset = 0
        var textOffset = 0
        val builder = StringBuilder()
        subtitles.forEachIndexed { index, subtitle ->
            if (curTextPosition > textOffset) {
                // 更改位置 > 当前位置
                result.operateId = index
                result.startOffset = textOffset
                textOffset += subtitle.textLength
                result.endOffset = textOffset
                builder.append(subtitle.text)
                if (index == subtitles.size - 1) {
                    return result
                }
            } else if (textOffset == curTextPosition) {
                if (isSentenceBoundary(builder.toString(), textOffset)) {
                    result.operateId = index
                    result.startOffset = textOffset
                    textOffset += subtitle.textLength
                    result.endOffset = textOffset
                    builder.append(subtitle.text)
                    if (index == subtitles.size - 1) {
                        return result
                    }
                } else {
                    if (result.startOffset == 0 && result.endOffset == 0) {
                        result.operateId = index
                        result.startOffset = textOffset
                        result.endOffset = textOffset + subtitle.textLength
                    }
                    return result
                }
            } else {
                if (result.startOffset == 0 && result.endOffset == 0) {
                    result.operateId = index
                    result.startOffset = textOffset
                    result.endOffset = textOffset + subtitle.textLength
                }
                return result
            }
        }
        return null
    }

    /**
     * 将结束的结果添加为字幕
     */
    fun addAliResult(
        index: Int,
        payloadBean: AliResultBean.PayloadBean,
        isStringEnd: Boolean,
        setSubtitleTime: Long,
        currenTime: Long
    ) {
        // Only finished results become subtitles; partial results leave the list untouched.
        if (!isStringEnd) {
            return
        }
        LOG.e(
            TAG,
            "addAliResultBean isStringEnd:$isStringEnd index:${payloadBean.index} startTime:${payloadBean.startTime} endTime:${payloadBean.time} result:${payloadBean.result}"
        )
        // Times come from the caller's setSubtitleTime and currenTime, and the payload's own times
        // are only logged; id is index minus one.
        val sub = Subtitle().apply {
            val myIndex = index - 1
            text = payloadBean.result
            textLength = TextUtil.getTextLength(text)
            id = myIndex
            startTime = setSubtitleTime
            endTime = currenTime
            startTimeText = SRTUtils.formatTime(startTime)
            endTimeText = SRTUtils.formatTime(endTime)
        }
        LOG.i("MGC", "addAliResultBean startTime=" + sub.startTime + "---endTime=" + sub.endTime + "---mCancheTime=" + cacheTime)
        LOG.i("MGC", "addAliResultBean startTimeText=" + sub.startTimeText + "---endTimeText=" + sub.endTimeText + "---mCancheTime=" + cacheTime)
        subtitles.add(sub)
    }

    fun getSubtitles(): List<Subtitle> {
        // Returns the live list that handleMessage edits, not a copy.
        return subtitles
    }

    /**
     * 文本修改
     */
    fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        deleteCount: Int,
        addCount: Int
    ) {
        LOG.i(
            TAG,
            "onTextChanged_charSequence:" + charSequence.length + "-start:" + start + "-deleteCount:" + deleteCount + "-addCount:" + addCount
        )
        // The message is posted before the item is queued; a message that finds the queue empty
        // returns without doing any work.
        handler.sendEmptyMessage(1)
        itemQueue.add(
            TextChangeItem(
                charSequence,
                start,
                deleteCount,
                addCount
            )
        )
        // More than one waiting edit means handling is falling behind, and this is reported as
        // onTooFast(true).
        if (itemQueue.size > 1) {
            tooFast = true
            callback.onTooFast(true)
        }
    }

    fun setCacheTime(mCancheTime: Long) {
        LOG.e("MGC", "setmCancheTime mCancheTime=$mCancheTime")
        this.cacheTime = mCancheTime
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            if (itemQueue.isEmpty()) {
                return false
            }
            val item = itemQueue.poll()
            val charSequence = item.charSequence
            var addCount = item.addCount
            var deleteCount = item.deleteCount
            var start = item.start
            // A replacement of unequal counts becomes a pure insert or delete by treating the first
            // min(addCount, deleteCount) characters as unchanged. Example: start 5, delete 2, add 3
            // becomes inserting 1 at 7; start 5, delete 3, add 1 becomes deleting at 6. Equal
            // counts replace the deleted characters with the added ones in place.
            if (addCount > deleteCount) {
                start += deleteCount
                addCount -= deleteCount
                deleteCount = 0
            } else if (addCount in 1 until deleteCount) {
                start += addCount
                deleteCount -= addCount
                addCount = 0
            }
            // This branch also handles equal counts by replacing the deleted characters with the
            // added ones. The lookup uses count 1, so it finds the subtitle that holds the
            // character at start.
            if (deleteCount > 0) {
                val result = locateDeleteRange(
                    start,
                    1
                )
                if (result != null) {
                    val subtitle: Subtitle = subtitles[result.operateId]
                    val pos = start - result.startOffset
                    if (pos >= subtitle.text.length) {
                        // An edit starting at or past the subtitle's end is dropped with no
                        // callback, and this call then schedules no follow-up message.
                        return false
                    }
                    // The range is cut off at the end of this subtitle, so a deletion that crosses
                    // into the next subtitle removes only its part here, e.g. "abcd" at offset 3
                    // with start 5 and count 4 removes "cd".
                    subtitle.text = subtitle.text.replaceRange(pos, minOf(pos + deleteCount, subtitle.text.length), charSequence.subSequence(start, start + addCount))
                    subtitle.textLength = TextUtil.getTextLength(subtitle.text)
                    subtitles[result.operateId] = subtitle
                    callback.onSubtitlesChanged(subtitles, subtitles.joinSubtitleText(), item)
                } else {
                    // Reached only when there are no subtitles, the one case in which the locate
                    // methods return null.
                    callback.onChangeFailed()
                }
            } else if (addCount > 0) {
                val result = locateInsertRange(start)
                if (result != null) {
                    val subtitle: Subtitle = subtitles[result.operateId]
                    val char = charSequence.subSequence(
                        start,
                        start + addCount
                    )
                    val pos = start - result.startOffset
                    //为了支持在结尾插入
                    if (pos > subtitle.text.length) {
                        // Past the end the edit is dropped in the same way as a delete past the
                        // end.
                        return false
                    }
                    subtitle.text = SrtUtil.insertChar(
                        subtitle.text, pos, char.toString()
                    )
                    subtitle.textLength = TextUtil.getTextLength(subtitle.text)
                    subtitles[result.operateId] = subtitle
                    callback.onSubtitlesChanged(subtitles, subtitles.joinSubtitleText(), item)
                } else {
                    callback.onChangeFailed()
                }
            }
            // When the queue is empty, an immediate message follows and finds nothing. When edits
            // are waiting, the too-fast state is cleared and the next edit is taken after 1000 ms,
            // unless a message already posted by onTextChanged takes it first.
            if (itemQueue.isEmpty()) {
                handler.sendEmptyMessage(1)
            } else {
                if (tooFast) {
                    tooFast = false
                    callback.onTooFast(false)
                }
                handler.sendEmptyMessageDelayed(1, 1000)
            }
        }
        return true
    }

    /**
     * onTooFast(false) is sent when handleMessage clears the flag, not when the queue empties.
     */
    interface TextChangeModelCallback {
        fun onSubtitlesChanged(list: List<Subtitle>, text: String, item: TextChangeItem)
        fun onTooFast(tooFast: Boolean)
        fun onChangeFailed()
    }
}
