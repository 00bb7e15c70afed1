/*
 * Shows the activity's shared tip dialog with the given text and finishes the activity on any
 * result, whatever position comes back.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.dialog.DefaultTipDialog

internal fun AudioEditorActivity.showErrorParseTipDialog(tips: String) {
    defaultTipDialog.setTitleText(tips).setResultListener(1,
        object : DefaultTipDialog.DefaultTipDialogCallback {
            override fun onResult(position: Int) {
                finish()
            }
        }).show()
}
