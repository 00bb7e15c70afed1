/*
 * Builds the three-button prompt shown when leaving the text-to-voice screen with unsaved work,
 * and sends each button choice back into the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

internal class TextToVoiceActivityExitSaveDialog(
    private val activity: TextToVoiceActivity
) : () -> ThreeButtonDialog {

    override fun invoke(): ThreeButtonDialog {
            val arg = ThreeButtonDialogArg(
                R.string.exit_dialog_text2voice_not_save,
                R.array.text2voice_exit_dialog
            )

          val dialog =  ThreeButtonDialog(activity, arg) {
                when (it) {
                    EnThreeButtonDialogButton.Button1 -> {
                        // Saving goes through a click on the save button, so that button's own
                        // click handling runs instead of a separate save path.
                        TextToVoiceActivity.getBinding(activity).btnSave.performClick()
                    }
                    EnThreeButtonDialogButton.Button2 -> {
                        // The second button discards the work and closes the screen without
                        // saving.
                        activity.finish()
                    }
                    EnThreeButtonDialogButton.Button3 -> {
                        // The third button hands the cancel back to the activity; any other value
                        // does nothing.
                        TextToVoiceActivity.onExitDialogCancel(activity)
                    }
                    else -> {
                    }
                }
            }

            return dialog
    }
}
