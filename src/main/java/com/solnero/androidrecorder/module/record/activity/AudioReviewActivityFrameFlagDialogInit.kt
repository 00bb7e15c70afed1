/*
 * A singleton function object that returns a new FrameFlagDialog on every call, so callers never
 * share one instance.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog

internal object AudioReviewActivityFrameFlagDialogInit : () -> FrameFlagDialog {
    override operator fun invoke(): FrameFlagDialog {
        return FrameFlagDialog()
    }
}
