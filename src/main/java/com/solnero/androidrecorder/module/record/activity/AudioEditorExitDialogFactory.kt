/*
 * Builds the three-button dialog for leaving the editor without saving, with the not-saved message
 * and a label array, and routes each button to the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.EnThreeButtonDialogButton
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogArg

internal class AudioEditorExitDialogFactory(private val activity: AudioEditorActivity) :
    () -> ThreeButtonDialog {
    override fun invoke(): ThreeButtonDialog {
        return ThreeButtonDialog(
            activity,
            ThreeButtonDialogArg(
                R.string.exit_dialog_audiocrop_not_save,
                R.array.text2voice_exit_dialog
            )
        ) { button ->
            when (button) {
                // Button1 triggers the cut button's own click handler, so saving here takes the
                // same path as tapping cut; Button2 only closes the dialog, and Button3 cancels
                // the cut.
                EnThreeButtonDialogButton.Button1 -> activity.binding.btnCut.performClick()
                EnThreeButtonDialogButton.Button2 -> activity.dismissExitDialog()
                EnThreeButtonDialogButton.Button3 -> activity.cancelCut()
            }
        }
    }
}
