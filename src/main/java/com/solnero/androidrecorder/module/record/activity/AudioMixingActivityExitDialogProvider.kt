/*
 * Builds the mixing screen's exit dialog on demand. It is a ThreeButtonDialog with its text taken
 * from string and array resources, and each of its three buttons runs one activity action.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

internal class AudioMixingActivityExitDialogProvider(val activity: AudioMixingActivity) :
    () -> ThreeButtonDialog {
    override fun invoke(): ThreeButtonDialog {
        return ThreeButtonDialog(
            activity,
            ThreeButtonDialogArg(
                R.string.exit_dialog_audiomixing_not_save,
                R.array.text2voice_exit_dialog
            ),
            { btnAt: EnThreeButtonDialogButton ->
                when (btnAt) {
                    EnThreeButtonDialogButton.Button1 -> {
                        // This clicks the cut button in code, so that button's own listener does
                        // the work, just as if the user had tapped it.
                        activity.binding.btnCut.performClick()
                    }

                    EnThreeButtonDialogButton.Button2 -> {
                        // Leaves the screen through finishAndReleaseAudio.
                        activity.finishAndReleaseAudio()
                    }

                    EnThreeButtonDialogButton.Button3 -> {
                        // Saves and closes through the activity's saveAndClose.
                        activity.saveAndClose()
                    }
                }
            })
    }
}
