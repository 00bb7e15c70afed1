/*
 * Shows an import-limit confirmation dialog on an activity and runs the caller's block only when
 * its right button is pressed. A file-level reference to the last dialog stops a repeated call
 * from opening a second dialog while one is still showing. A lifecycle observer drops that
 * reference when the activity that opened the dialog is destroyed, so the reference does not
 * outlive it.
 */
package com.solnero.androidrecorder.module.record.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.util.ext.isDialogShowing
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

import kotlinx.coroutines.launch

/**
 * The import-limit dialog last shown, kept so that a second call while it shows opens none.
 */
private var dialog: OkCancelDialog? = null

/**
 * 显示导入限制弹窗
 */
fun showImportLimitDialog(activity: BaseActivity, block: () -> Unit) {
    // Runs in the activity's lifecycleScope, so the check and the show are cancelled together with
    // that lifecycle.
    activity.lifecycleScope.launch {
        if (!dialog.isDialogShowing()) {
            dialog =
                OkCancelDialog(activity)
                    .setContent(activity.getString(R.string.import_limit_tips_new))
                    .setRightBtnText(activity.getString(R.string.auto_split))
                    .setLeftBtnText(activity.getString(R.string.known))
                    .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                        override fun onRightClick() {
                            block()
                        }

                        override fun onLeftClick() {
                        }
                    })
            // Captured so the observer clears the shared reference only if no later call has
            // replaced it.
            val shown = dialog
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && dialog === shown) dialog = null
            })
            dialog.showDialogSafely()
        }
    }
}
