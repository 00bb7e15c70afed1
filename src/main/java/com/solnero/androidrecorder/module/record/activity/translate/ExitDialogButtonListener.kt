/*
 * Maps the exit dialog's buttons to activity actions: Button1 fires the cut button's click
 * handler, Button2 exits the activity, and Button3 calls onCancel; any other value does nothing.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton

/**
 * 退出提示
 */
internal class ExitDialogButtonListener(
    private val activity: AudioStereoSynthesisActivity
) : Function1<EnThreeButtonDialogButton, Unit> {

    override fun invoke(it: EnThreeButtonDialogButton) {
        when (it) {
            EnThreeButtonDialogButton.Button1 -> {
                activity.mBinding.btnCut.performClick()
            }
            EnThreeButtonDialogButton.Button2 -> {
                activity.exitActivity()
            }
            EnThreeButtonDialogButton.Button3 -> {
                activity.onCancel()
            }
            else -> {
            }
        }
    }

}
