/*
 * Manages one exit-without-saving confirmation dialog at a time. It builds either a three-button
 * dialog or an OK/Cancel dialog, and translates clicks into EnDialogButton values for the caller's
 * callback. currentDialog holds the most recently built dialog. showDialog dismisses that dialog
 * before building and showing a replacement. dismissCurrentDialog closes it and reports whether it
 * was visible.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.EnDialogButton
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class RecorderSaveDialog @Inject constructor(
    @ActivityContext private val context: Context
) {

    private var currentDialog: BaseDialog? = null

    /**
     * Both branches dismiss; the result only says whether the dialog was showing beforehand.
     */
    fun dismissCurrentDialog(): Boolean {
        return if (currentDialog.isDialogShowing()) {
            currentDialog.dismissDialogSafely()
            true
        } else {
            currentDialog.dismissDialogSafely()
            false
        }
    }

    fun showDialog(isThreeButton: Boolean, callback: (EnDialogButton) -> Unit) {
        // Closes the previous dialog before its reference is overwritten, so it is not left open
        // without a handle.
        currentDialog.dismissDialogSafely()
        if (isThreeButton) {
            currentDialog =
                ThreeButtonDialog(
                    context,
                    ThreeButtonDialogArg(
                        R.string.exit_dialog_audio_not_save,
                        R.array.record_save_dialog
                    )
                ) {
                    // Button1 maps to Other, Button2 to Ok and Button3 to Cancel; any other value
                    // produces no callback.
                    when (it) {
                        EnThreeButtonDialogButton.Button1 -> callback(EnDialogButton.Other)
                        EnThreeButtonDialogButton.Button2 -> callback(EnDialogButton.Ok)
                        EnThreeButtonDialogButton.Button3 -> callback(EnDialogButton.Cancel)
                        else -> {}
                    }
                }
        } else {
            // In the two-button variant, left maps to Cancel and right maps to Ok, so Other is
            // never reported.
            currentDialog = OkCancelDialog(context).also {
                it.setContent(context.getString(R.string.exit_dialog_text_not_save))
                it.setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onLeftClick() {
                        callback(EnDialogButton.Cancel)
                    }

                    override fun onRightClick() {
                        callback(EnDialogButton.Ok)
                    }
                })
            }
        }
        currentDialog.showDialogSafely()
    }
}
