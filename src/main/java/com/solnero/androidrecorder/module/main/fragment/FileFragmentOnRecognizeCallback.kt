package com.solnero.androidrecorder.module.main.fragment

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * Handles the recognize dialog's exits for one file item.
 */
internal class FileFragmentOnRecognizeCallback(
    private val dialog: AudioRecognizeDialog,
    private val fragment: FileFragment,
    private val item: FileExtItem,
    text: String,
) : AudioRecognizeDialog.OnRecognizeCallback {
    /**
     * Only shows a toast and dismisses the dialog; the conversion carries on in the background,
     * unlike onCancel, which asks whether to stop it.
     */
    override fun onRemindLater(context: Context) {
        ToastUtils.showFilteredText(fragment.getString(R.string.on_backstage_convert))
        dialog.dismiss()
    }

    /**
     * on cancel
     */
    override fun onCancel() {
        fragment.showStopConvertDialog(item)
    }
}
