/*
 * Shows the recognition-progress dialog for a file. Its callback either moves recognition to the
 * background or asks whether to cancel it. The dialog title is refreshed on every call.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import com.solnero.androidrecorder.view.toast.ToastUtils

internal fun AudioReviewActivity.showOnRecognizeDialog(item: FileExtItem) {
    // The guard keeps repeated calls from showing the dialog again and registering another
    // callback.
    if (!mAudioRecognizeDialog.isShowing) {
        mAudioRecognizeDialog.show(
            statisticTitleId = R.string.statistic_file_detail,
            callBack = object : AudioRecognizeDialog.OnRecognizeCallback {
                // Shows the status bar, flags export as unavailable through its tag, greys out the
                // edit button and closes the dialog.
                override fun onRemindLater(appCompatActivity: Context) {
                    ToastUtils.showFilteredText(getString(R.string.on_backstage_convert))
                    mBinding.layoutRecognizeStatus.visibility = View.VISIBLE
                    mBinding.menuExport.tag = false
                    mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit_disable)
                    mAudioRecognizeDialog.dismissDialogSafely()
                }

                override fun onCancel() {
                    //取消识别
                    showCancelRecognizeDialog(item)
                }
            }
        )
    }
    // Runs even when the dialog was already open, so the title stays current; a null title becomes
    // the text "null" through the template.
    mAudioRecognizeDialog.setTitle("$title")
}
