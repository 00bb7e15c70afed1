/*
 * Moves the EditText cursor to its end, then scrolls the ScrollView to where the EditText exceeds
 * it plus 50 px; set both fields before run.
 */
package com.solnero.androidrecorder.util.ext

import android.widget.EditText
import android.widget.ScrollView

internal class ScrollToBottomRunnable : Runnable {
    lateinit var editText: EditText
    lateinit var scrollView: ScrollView
    override fun run() {
        var off: Int = editText.measuredHeight - scrollView.measuredHeight
        if (off < 0) {
            off = 0
        }
        editText.setSelection(editText.length())
        scrollView.scrollTo(0, off + 50)
    }
}
