/*
 * An AppCompatEditText that treats registered FileExtra strings as tags, finding them by searching
 * the text around a position whenever needed. With a collapsed cursor, a delete key press just
 * after a tag removes a span derived from the tag's index and lengths, not one char. Selection
 * changes and finger lifts post a delayed check that keeps the cursor and selection ends out of
 * tag interiors. HandlerTextWatcher reports the length with every content string stripped and
 * rejects input above 10000.
 */
package com.solnero.androidrecorder.view.edittext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.solnero.androidrecorder.data.items.FileExtra

import kotlin.math.max

/**
 * @Description 可识别 文件字符串的输入框
 */

class SelectionEditText : AppCompatEditText {
    //钳制 textlength 普通字符串长度不计算 fileExtra 长度
    fun getTextLength(originalText: String = editableText.toString()): Int {
        // Every occurrence of each content string is removed before counting; e.g. "ab[x]c" with
        // content "[x]" counts 3.
        var text = originalText
        mFileExtraList.forEach {
            text = text.replace(it.content, "")
        }
        return text.length
    }
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private var lastSelStart = 0
    private var lastSelEnd = 0
    var onTextLengthChange: ((Int) -> Unit)? = null
    var onSelectionChange: ((Boolean) -> Unit)? = null // 点击光标 或 选择 文字 时的监听
    private val handler = Handler(Looper.getMainLooper())



    val mFileExtraList = hashSetOf<FileExtra>()

    init {
        setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val selectionStart = selectionStart
                        val selectionEnd = selectionEnd
                        if (selectionStart == selectionEnd) { // 非圈选删除
                            // Looks for a tag covering the char before the cursor. At cursor 0
                            // this asks for position -1, which never matches because found indexes
                            // are not negative.
                            val fileExtra = findTargetExtra(selectionStart-1)
                            if (fileExtra != null) {
                                // Example: a tag at 10, original length 2 and content length 5
                                // deletes 12 until 17. Returning true keeps the normal single-char
                                // delete from also running.
                                val currentIndex = fileExtra.index + fileExtra.extra.original.length // 用自定义的tag找，打断了删除监听，这里需要实时获取
                                val stopIndex = currentIndex + fileExtra.extra.content.length
                                //返回true的时候不会接着再做处理delete了
                                var editableText = editableText
                                editableText.delete(currentIndex, stopIndex)
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })
        addTextChangedListener(HandlerTextWatcher(10000,{
            onTextLengthChange?.invoke(it)
        },{
            getTextLength()
        }))
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Ranges schedule a check 200 ms out. A collapsed cursor schedules nothing here and is
        // checked only after a finger lift in onTouchEvent.
        if (selStart != selEnd) {
            // cursor or selection has been dragged
            postSelectionCheck(200)
        }
        onSelectionChange?.invoke(selStart != selEnd)
    }
    private fun postSelectionCheck(delayTime: Long = 60) {
        // Clearing all messages first keeps only the latest pending check, so a burst of changes
        // runs syncSelection once.
        handler.removeCallbacksAndMessages(null)
        // 防止由于按下、松手是在同一个位置导致实际上没处理 - 再二次校验一下（这一步是必要的）
        handler.postDelayed({ syncSelection() }, delayTime)
    }
    fun addFileExtra(fileExtra: FileExtra) {
        mFileExtraList.add(fileExtra)
    }
    fun addFileExtras(fileExtraList :HashSet<FileExtra>){
        mFileExtraList.addAll(fileExtraList)
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            postSelectionCheck()
        }
        return result
    }

    private fun syncSelection() {
        // 在这里校验可能有以下几种情况：
        // 1、手指按下是在一个位置，然后抬起是同一个位置，在onSelectionChanged是无法判断出需要更正的
        // 2、光标滑过一部分tag的时候就停止了，这时候也无法在onSelectionChanged中处理
        // 3、选中文字的起点若是 tag 起始位置的 上标内(左半) 的时候，在拖动一周后，可以假设任保证合法的，没有必要让其再走一轮
        // 这里用一个二次校验校验清理下，消耗性能可接受
        val start = selectionStart
        val end = selectionEnd
        // 跳过上次处理过的，不消耗性能
        if (start != lastSelStart || end != lastSelEnd) {
            // setSelection inside adjustSelection re-enters onSelectionChanged and may post
            // another check; lastSelStart/End make that check a no-op, so it cannot loop.
            adjustSelection(start, end)
        }
    }
    /**
     * A tag spans its index plus extra.extra length. A cursor strictly inside a tag moves to its
     * end: a tag at 4 of length 6 with the cursor at 7 gives 10, while a cursor at 4 stays. A
     * range starting in a tag starts at the tag start and ends no earlier than the tag end. Then
     * an end strictly inside any tag is pushed to that tag's end.
     */
    private fun adjustSelection(selStart: Int, selEnd: Int) {
        // 以下逻辑只在选中区间起始位置在tag内的时候执行
        var start = selStart
        var end = selEnd
        var checkEnd = true
        var targetExtra = findTargetExtra(start)
        if (targetExtra != null) {
            val tagStart = targetExtra.index
            val tagEnd = tagStart + targetExtra.extra.extra.length
            if (start == end) {
                // 光标在tag内时移到tag末尾
                if (tagStart + 1 <= end && tagEnd > end) {
                    start = tagEnd
                    end = start
                }
                checkEnd = false
            } else {
                if (start > tagStart) start = tagStart // 如果起始位置在tag的上标位置内，移动到起始位置

                if (end <= tagEnd) end = tagEnd // 结束位置不超过tag末尾时，移动到tag末尾
            }
        }
        if (checkEnd) {
            targetExtra = findTargetExtra(end)
            if (targetExtra != null) {
                val tagStart = targetExtra.index
                val tagEnd = tagStart + targetExtra.extra.extra.length
                if (tagStart + 1 <= end && tagEnd > end) end = tagEnd
            }
        }
        // 处理位置错乱，避免奇怪的bug
        if (start > end) start = end
        // Stored before setSelection so the re-entrant check already sees the new values.
        lastSelStart = start
        lastSelEnd = end
        setSelection(start, end)
    }
    /**
     * Returns the first FileExtra, in HashSet order, whose extra string has an occurrence with
     * index <= selStart < index + length.
     */
    private fun findTargetExtra(selStart: Int): TargetExtra? {
        var targetExtra: TargetExtra? = null
        for (extra in mFileExtraList) {
            val tagStart: Int = findTargetExtraIndex(selStart, extra)
            if (tagStart != -1) {
                targetExtra = TargetExtra(tagStart, extra)
                break
            }
        }
        return targetExtra
    }

    private fun findTargetExtraIndex(selStart: Int, extra: FileExtra): Int {
        val extraString = extra.extra
        // Starting at selStart minus tag length skips occurrences that end too early; e.g. length
        // 4 and selStart 10 search from 6. Only the first occurrence from there is tested.
        val searchStartIdx = max(0, selStart - extraString.length)
        val text = editableText
        val index = text.indexOf(extraString, searchStartIdx)
        if (index == -1) return -1
        val tagEndIdx = index + extraString.length
        return if (index <= selStart && tagEndIdx > selStart) index else -1
    }
       fun escapeUnicode(str: String?): String? {
        // 判断localString是否为空，确保不会报出空指针异常。
        val localString = str ?: ""
        // 用于存储转换后编码的localString字符串
        val buf = StringBuffer(1000)
        // 将buf的内容清空
        buf.setLength(0)
        // 取得localString字符串中每个字符的对应16进制编码
        for (i in 0 until localString.length) {
            // 取得第i个字符
            val c: Char = localString[i]
            buf.append("\\u")
            // 取得字符的高8位16进制码
            var temp = Integer.toHexString(c.code shr 8)
            // 判断temp的长度，如果长度为1则多加一个0。
            if (temp.length == 1) {
                buf.append("0")
            }
            buf.append(temp)
            //取得字符的低8位16进制码
            temp = Integer.toHexString(c.code and 0xff)
            // 判断temp的长度，如果长度为1则多加一个0
            if (temp.length == 1) {
                buf.append("0")
            }
            buf.append(temp)
        }
        // 取得转换后的编码
        return String(buf)
    }
    /**
     * 获取 编辑框的 光标选中 文字 内容
     */
    fun getSelectionText(): String {
        // Ordering with minOf/maxOf lets substring work when selectionStart is greater than
        // selectionEnd.
        val beginIndex = minOf(selectionStart, selectionEnd)
        val endIndex = maxOf(selectionStart, selectionEnd)
        return if (beginIndex == endIndex) {
            ""
        } else editableText.toString().substring(beginIndex, endIndex)

    }
    companion object

}
