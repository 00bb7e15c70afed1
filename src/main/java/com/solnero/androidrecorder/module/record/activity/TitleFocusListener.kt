/*
 * Handles focus changes on the title field. Gaining focus moves the cursor to the end. Losing
 * focus shows the edit button and validates the typed name.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.widget.EditText
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.showCursor

private class TitleFocusListener(
    private val editText: EditText,
    private val activity: RecordAndTranslatingActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        LOG.e("RecordAndTranslatingActivity", "OnFocusChangeListener $hasFocus")
        if (hasFocus) {

            //游标移动到末尾
            editText.setEndSelection()

        } else {
            activity.binding.titleLayout.btnEdit.visibility = View.VISIBLE
            val value = editText.text.toString()
            // A blank name such as "   " is rejected with a toast, the hint becomes recognizeText
            // and the cursor stays shown. The typed text itself is left as it is.
            if (value.trim().isEmpty()) {
                LOG.e("RecordAndTranslatingActivity", "只有空格")
                showSingleToastRes(activity, R.string.file_name_cannot_empty)
                editText.hint = activity.viewModel.recognizeText
                editText.showCursor()

            } else if (activity.viewModel.isFileNameInvalid(value)) {
                LOG.e("RecordAndTranslatingActivity", "文件名已存在 ")
                activity.viewModel.fileName = activity.viewModel.recognizeText
                editText.setText(activity.viewModel.fileName)
                //游标移动到末尾
                editText.setEndSelection()
            }
        }
    }
}
