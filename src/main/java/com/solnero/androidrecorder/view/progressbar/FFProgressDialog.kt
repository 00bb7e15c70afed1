/*
 * Drives an FfmpegProgressDialog from ProgressBean updates, with an OkCancelDialog that confirms
 * the cancel button. Each setData call stores the caller's cancel callback, resets the
 * confirmation texts, pushes title and progress into the progress dialog, and then shows or
 * dismisses it by the progress value. Pressing cancel only opens the confirmation. The stored
 * callback runs only when the confirmation's right button is pressed, and then both dialogs close.
 */
package com.solnero.androidrecorder.view.progressbar

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class FFProgressDialog(_context: Context) {

    private val progressDialog = FfmpegProgressDialog(_context)

    private val okCancelDialog = OkCancelDialog(_context)

    private val contextLazy = lazy { _context }

    /**
     * Replaced on every setData call, so the callback that runs is the one from the latest update.
     * If it is null, confirming just closes the dialogs.
     */
    private var cancelCallback: (() -> Unit)? = null

    private fun dismissDialogs() {
        okCancelDialog.dismissDialogSafely()
        progressDialog.dismissDialogSafely()
    }

    private fun showDialogs() {
        progressDialog.showDialogSafely()
    }

    private fun updateProgress(data: ProgressBean) {
        // Title and progress are written only into a dialog that is already on screen. The update
        // that first shows it (for example progress 0 while hidden) therefore leaves them unset
        // until the next setData call.
        if (!data.showProgress || !progressDialog.isShowing) {
            return
        }

        if (data.contentId > 0) {
            progressDialog.setDialogTitleRes(data.contentId)
        } else {
            progressDialog.setDialogTitle(data.content)
        }
        progressDialog.setProgress(data.progress)
    }

    init {
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                okCancelDialog.showDialogSafely()
            }

        })

        okCancelDialog.setCallback(object : OkCancelDialog.OkCancelDialogCallback{
            override fun onLeftClick() {
                okCancelDialog.dismissDialogSafely()
            }

            override fun onRightClick() {
                cancelCallback?.invoke()
                dismissDialogs()
            }

        })
    }


    fun setData(data: ProgressBean, cancelCallback: (() -> Unit)?) {
        this.cancelCallback = cancelCallback
        okCancelDialog.setContent(contextLazy.value.getString(R.string.dialog_confirm))
        okCancelDialog.setLeftBtnText(contextLazy.value.getString(R.string.cancel))
        okCancelDialog.setRightBtnText(contextLazy.value.getString(R.string.ok))
        updateProgress(data)

        // Example: progress of 100 or more dismisses both dialogs, 0 to 99 shows the progress
        // dialog, and a negative value changes neither.
        if (data.progress >= 100) {
            LOG.e("", "safeDismiss  ")
            dismissDialogs()
        } else if (data.progress >= 0){
            LOG.e("", "safeShow  ")
            showDialogs()
        }
    }

}
