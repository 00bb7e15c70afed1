package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.dialog.DefaultTipDialog

/**
 * Whatever result the dialog returns, the activity is closed.
 */
internal fun AudioEditorActivity.showErrorParseTipDialog(tips: String) {
    errorTipDialog.setTitleText(tips).setResultListener(1,
        object : DefaultTipDialog.DefaultTipDialogCallback {
            override fun onResult(position: Int) {
                closeActivity()
            }
        }).show()
}
