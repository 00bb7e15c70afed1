/*
 * Validates the title after every edit. Text with illegal file characters is rolled back to the
 * last accepted fileName. Otherwise it becomes the new fileName and hint.
 */
package com.solnero.androidrecorder.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.ext.setEndSelection

private class TitleTextWatcher(
    private val editText: EditText,
    private val activity: RecordAndTranslatingActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        val str = s.toString()
        if (PatternUtils.containsIllegalFileChars(str)) {
            LOG.e("RecordAndTranslatingActivity", "有特殊字符串 ")
            showSingleToastRes(activity, R.string.file_name_cannot_contains_special_char)
            // setText re-enters afterTextChanged with the old fileName, which normally passes the
            // check and is stored again.
            editText.setText(activity.viewModel.fileName)
            editText.setEndSelection()
        } else {
            LOG.e("RecordAndTranslatingActivity", "文件名支持正常")
            // fileName holds the last text that passed the check, which is what the rollback above
            // restores.
            activity.viewModel.fileName = str
            editText.hint = activity.viewModel.fileName
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
