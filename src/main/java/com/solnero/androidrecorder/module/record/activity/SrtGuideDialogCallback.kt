/*
 * Singleton dialog callback that logs and then sets the Srt guide dialog flag in ProfileFree to
 * true, whatever dialogType it receives.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.configs.profiles.ProfileFree
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog

object SrtGuideDialogCallback : DefaultTipDialog.DefaultTipDialogCallback {

    override fun onResult(dialogType: Int) {
        LOG.e("AudioReviewDialogsViewModel", "dialogType ")
        ProfileFree.getInstance().setSrtGuideDialogShow(true)
    }
}
