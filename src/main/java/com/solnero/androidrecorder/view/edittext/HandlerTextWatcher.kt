/*
 * Limits an editable's text by a caller-supplied length measure. onTextChanged records where the
 * latest change landed. afterTextChanged then asks blockGetTextLength for the length. If that
 * length is over maxLength, the just-inserted range is deleted; otherwise the length goes to
 * blockOnTextLength.
 */
package com.solnero.androidrecorder.view.edittext

import android.text.Editable
import android.text.TextWatcher

/**
 * @description 重写文本变化监听器
 */
internal class HandlerTextWatcher(
    private val maxLength: Int,
    private val blockOnTextLength: (length: Int) -> Unit,
    private val blockGetTextLength:()->Int,
) : TextWatcher {

    private var rangeStart = -1
    private var rangeEnd = -1 //rangeEnd = rangeStart + count
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {
        val textLength = blockGetTextLength()
        if (textLength > maxLength) {
            // Example: typing four chars at 3 gives range 3 until 7. The delete fires this watcher
            // again with count 0, so rangeStart equals rangeEnd and a repeat delete removes
            // nothing.
            s.delete(rangeStart, rangeEnd)//超过最大长度，删除本次输入的内容
        } else {
            blockOnTextLength.invoke(textLength)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        rangeStart = start
        rangeEnd = rangeStart + count //rangeEnd = rangeStart + count

    }

    companion object {

    }
}
