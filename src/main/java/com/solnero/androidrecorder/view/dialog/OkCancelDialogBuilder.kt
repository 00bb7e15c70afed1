/*
 * Context extensions that build a two-button dialog from string resources and turn its left and
 * right clicks into an EnDialogButton value for one lambda; the clear-confirmation variant only
 * supplies a fixed content string.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

fun Context.createClearDialog(callback: (dialogButton: EnDialogButton) -> Unit): BaseDialog {
    return createOkCancelDialog(callback, R.string.are_you_sure_to_clear_text)
}

fun Context.createOkCancelDialog(
    callback: (dialogButton: EnDialogButton) -> Unit,
    @StringRes contentId: Int,
    @StringRes leftBtnId: Int = R.string.cancel,
    @StringRes rightBtnId: Int = R.string.ok
) : BaseDialog {
    return OkCancelDialog(this)
            .setContent(getString(contentId))
            .setLeftBtnText(getString(leftBtnId))
            .setRightBtnText(getString(rightBtnId))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // The left button always reports Cancel and the right always reports Ok, even when
                // leftBtnId or rightBtnId replace the default labels.
                override fun onLeftClick() {
                    callback.invoke(EnDialogButton.Cancel)
                }

                override fun onRightClick() {
                    callback.invoke(EnDialogButton.Ok)
                }
            })
}
