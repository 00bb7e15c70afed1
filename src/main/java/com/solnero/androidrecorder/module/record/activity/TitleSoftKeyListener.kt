/*
 * When the soft keyboard hides, removes cursor focusability from the title field, clicks the touch
 * view and restores an empty title from its hint. The shown callback does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import android.widget.EditText
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.view.edittext.EditTextUtil

private class TitleSoftKeyListener(
    private val editText: EditText,
    private val activity: RecordAndTranslatingActivity
) : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    override fun onKeyboardShown(height: Int) {

    }

    override fun onKeyboardHidden(height: Int) {
        EditTextUtil.setCursorFocusable(editText, false)
        activity.binding.touchView.callOnClick()
        val queryTitle = activity.binding.titleLayout.titleBarText.text
        // A blank title takes the hint's text as fileName and displays it, so this path never
        // leaves the title empty.
        if (queryTitle.trim().isEmpty()) {
            activity.viewModel.fileName =
                activity.binding.titleLayout.titleBarText.hint.toString()
            activity.binding.titleLayout.titleBarText.setText(activity.viewModel.fileName)
        }
    }
}
