/*
 * Builds a new three-button exit dialog for the activity on every call, using the not-saved
 * message, the text2voice_exit_dialog array resource and an ExitDialogButtonListener that routes
 * clicks back to the same activity.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

/**
 * 保存退出提示框
 */
internal class ExitDialogProvider(
    private val activity: AudioStereoSynthesisActivity
) : Function0<ThreeButtonDialog> {


    override fun invoke(): ThreeButtonDialog {
        return ThreeButtonDialog(
            activity,
            ThreeButtonDialogArg(
                R.string.exit_dialog_audio_stereo_synthesis_not_save,
                R.array.text2voice_exit_dialog
            ),
            ExitDialogButtonListener(activity)
        )
    }

}
