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
            // Leading whitespace is not counted by trim, so it is kept on top of maxLength; the
            // cut never leaves more than maxLength characters after trim. With no leading
            // whitespace the result is just the first maxLength chars, e.g. maxLength 5 and
            // "abcdefg" give "abcde".
            val leading = text.length - text.trimStart().length
            val other = text.subSequence(0, (leading + maxLength).coerceAtMost(text.length)).toString()
            // setText re-enters onTextChanged; that pass changes nothing once the trimmed length
            // is within maxLength.
            editText.setText(other)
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
