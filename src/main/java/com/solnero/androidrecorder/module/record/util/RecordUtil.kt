package com.solnero.androidrecorder.module.record.util

import androidx.lifecycle.lifecycleScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

import kotlinx.coroutines.launch

/**
 * 显示导入限制弹窗
 */
fun BaseActivity.showImportLimitDialog(block: () -> Unit) {
    lifecycleScope.launch {
        // The stored dialog is checked first, so repeated calls while it shows never stack a
        // second one.
        if (!isDialogShowing(dialog)) {
            dialog =
                OkCancelDialog(this@showImportLimitDialog)
                    .setContent(getString(R.string.import_limit_tips_new))
                    .setRightBtnText(getString(R.string.auto_split))
                    .setLeftBtnText(getString(R.string.known))
                    .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                        // Only the right button (auto split) runs block; the left button runs
                        // nothing.
                        override fun onConfirm() {
                            block()
                        }

                        override fun onCancel() {
                        }
                    })
            showDialogSafely(dialog)
        }
    }
}
