/*
 * Builds the unsaved-changes exit dialog for the voice-change screen and routes its three buttons
 * back to the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

internal class ExitDialogProvider(
   private val activity: AudioChangeVoiceActivity,
) : () -> ThreeButtonDialog {
    override fun invoke(): ThreeButtonDialog  {
        // Each invoke creates a new dialog with the not-saved message and button labels from the
        // string array.
        return ThreeButtonDialog(
            activity,
            ThreeButtonDialogArg(
                R.string.exit_dialog_audiochangevoice_not_save,
                R.array.text2voice_exit_dialog
            )
        ) { button ->
            when (button) {
                EnThreeButtonDialogButton.Button1 -> {
                    // Simulates a tap on the cut button, so its own click listener does the work.
                    activity.binding.btnCut.performClick()
                }

                EnThreeButtonDialogButton.Button2 -> {
                    // Saves the result, then leaves the screen.
                    activity.saveAndExit()
                }

                EnThreeButtonDialogButton.Button3 -> {
                    // Leaves the screen without saving; any other button value is ignored.
                    activity.discardAndExit()
                }

                else -> {}
            }
        }
    }
}
