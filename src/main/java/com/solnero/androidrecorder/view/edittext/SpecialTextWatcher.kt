package com.solnero.androidrecorder.view.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.solnero.androidrecorder.util.LOG

class SpecialTextWatcher(
    private val editText: EditText,
    val maxLength: Int,
    private val textChanged:() -> Unit
) :
    TextWatcher {
    private var selectionBefore = 0
    var callback: (() -> Unit)? = null
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        LOG.e("SpecialTextWatcher", "onTextChanged start:$start before:$before count:$count")
        if (text.trim().length > maxLength) {
            LOG.e("SpecialTextWatcher", "onTextChanged trimLength > max")
            val trimCut = text.subSequence(0,maxLength)
            // trim strips both ends, so this counts whitespace at either end of the first
            // maxLength characters.
            var toCutLastTime = trimCut.length - trimCut.trim().length
            while (toCutLastTime != 0) {
                val check = text.subSequence(maxLength + 1,maxLength + 1 + toCutLastTime)
                if (check.trim().length == toCutLastTime) {
                    break
                }
                toCutLastTime++
            }
            // The character at maxLength is never kept. With toCutLastTime 0 the result is just
            // the first maxLength chars, e.g. maxLength 5 and "abcdefg" give "abcde".
            val other = text.subSequence(0,maxLength).toString()
            val remain = text.subSequence(maxLength + 1, (maxLength + 1).coerceAtLeast(toCutLastTime + maxLength)).toString()
            // setText re-enters onTextChanged; that pass changes nothing once the trimmed length
            // is within maxLength.
            editText.setText(other + remain)
            // The cursor returns to where it was before the edit, clamped to the new length.
            if (selectionBefore > editText.text.length) {
                selectionBefore = editText.text.length
            }
            editText.setSelection(selectionBefore)
            callback?.invoke()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionBefore = editText.selectionStart
    }

    override fun afterTextChanged(editable: Editable?) {
        textChanged()

    }
}
