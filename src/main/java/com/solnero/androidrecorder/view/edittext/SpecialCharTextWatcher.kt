/*
 * Rejects text containing characters PatternUtils reports as illegal for file names. After each
 * change the whole text is checked. On a hit it reverts to the last accepted string, also set as
 * hint, with the cursor at its end, and the callback gets true. Otherwise the text is stored as
 * accepted and the callback gets false.
 */
package com.solnero.androidrecorder.view.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils

class SpecialCharTextWatcher(
    private val editText: EditText,
    private val textChanged:(showError:Boolean) -> Unit

) :
    TextWatcher {
    private var mCacheString: String =
        editText.text.toString()
    private var selectionBefore = 0

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        LOG.e("SpecialTextWatcher", "onTextChanged $text")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionBefore = editText.selectionStart
    }

    override fun afterTextChanged(editable: Editable?) {
        LOG.e("SpecialTextWatcher", "afterTextChanged mCacheString:$mCacheString ")
        // 含非法字符时恢复为上次的合法文本
        if (PatternUtils.containsIllegalFileChars(editText.text.toString())) {
            // setText runs this watcher again. If the restored text passes, the nested call
            // reports false before the true below.
            editText.setText(mCacheString)
            editText.setHint(mCacheString)
            editText.setSelection(mCacheString.length)
            textChanged(true)
        }else{
            mCacheString = editText.text.toString()
            textChanged(false)
        }
    }
}
