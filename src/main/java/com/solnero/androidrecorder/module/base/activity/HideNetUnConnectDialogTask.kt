package com.solnero.androidrecorder.module.base.activity

import com.solnero.androidrecorder.util.ext.dismissDialogSafely

internal class HideNetUnConnectDialogTask(private val activity: BaseNetActivity) {
    fun run() {
        // Dismisses the same tip dialog that showNetUnConnectDialog shows.
        activity.getTipDialog().dismissDialogSafely()
    }
}
