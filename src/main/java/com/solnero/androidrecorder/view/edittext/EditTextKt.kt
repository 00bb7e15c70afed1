/*
 * Adds an EditText extension that hands its own context and itself to
 * SoftKeyboardUtil.showSoftKeyboardInBackground.
 */
package com.solnero.androidrecorder.view.edittext

import android.widget.EditText

import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil

//显示键盘

fun EditText.showSoftKeyboard() {
    SoftKeyboardUtil.showSoftKeyboardInBackground(context, this)
}
