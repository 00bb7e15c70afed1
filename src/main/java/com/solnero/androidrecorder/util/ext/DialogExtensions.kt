/*
 * Null-tolerant helpers for showing and dismissing dialogs. Each helper returns quietly on a null
 * receiver and swallows exceptions from show or dismiss. The Dialog helpers also check isShowing
 * first.
 */
package com.solnero.androidrecorder.util.ext

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

/**
 * Sets SOFT_INPUT_STATE_VISIBLE on the fragment's dialog window so the keyboard opens with the
 * dialog. Nothing happens while the dialog or its window is still null.
 */
fun DialogFragment.fixBugEditTextDialogUnShow() {
    // 让 dialog 显示时弹出软键盘
    val window = this.dialog?.window
    if (null != window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}


fun Dialog?.isDialogShowing(): Boolean {
    if (this == null) {
        return false
    }
    return this.isShowing
}


fun Dialog?.dismissDialogSafely() {
    if (null == this) {
        return
    }
    if (this.isShowing) {
        try {
            this.dismiss()
        } catch (e: Exception) {

        }
    }
}

/** The same, with the dialog given as the argument. */
@JvmName("dismissDialogSafelyOf")
fun dismissDialogSafely(dialog: Dialog?) = dialog.dismissDialogSafely()

fun DialogFragment?.dismissDialogFragmentSafely() {
    if (null == this) {
        return
    }
    // Unlike the Dialog helpers, this calls dismiss without checking whether the dialog is
    // showing.
    try {
        this.dismiss()
    } catch (e: Exception) {
    }
}

fun Dialog?.showDialogSafely() {
    if (null == this) {
        return
    }
    if (!this.isShowing) {
        try {
            this.show()
        } catch (e: Exception) {

        }
    }
}

/** The same, with the dialog given as the argument. */
@JvmName("showDialogSafelyOf")
fun showDialogSafely(dialog: Dialog?) = dialog.showDialogSafely()



/**
 * 若 activity 有效，则显示 dialog
 */
fun Dialog?.showDialogIfActivityAlive(activity: Activity) {
    // Shows the dialog only when the activity is neither finishing nor destroyed.
    if (activity.isActivityAlive()) {
        this.showDialogSafely()
    }
}
