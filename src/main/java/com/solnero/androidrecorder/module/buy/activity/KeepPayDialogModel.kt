/*
 * Shows one of two retention dialogs, B or C, chosen by an integer type. Each dialog is created
 * with the activity context on first use and reused afterwards. Before each show, the dialog gets
 * the shortcut flag and the selected pay method from the given pay model. A shared flag records
 * that a dialog was shown; this class only ever sets it to true, and callers reset it through the
 * setter.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogB
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogC
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogCallback
import com.solnero.androidrecorder.util.ext.showDialogSafely
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class KeepPayDialogModel @Inject constructor(@ActivityContext private val context: Context) {

    /**
     * Created once, so the callback passed on the first show stays bound; callbacks passed on
     * later calls are ignored.
     */
    private var dialogB: KeepPayDialogB? = null
    private var dialogC: KeepPayDialogC? = null
    private var dialogShowing = false


    private fun showDialogB(viewModel: BasePayModel, callback: KeepPayDialogCallback) {
        if (dialogB == null) {
            dialogB =
                KeepPayDialogB(
                    context,
                    callback
                )
        }
        dialogB?.let {
            dialogShowing = true
            it.setFromShortCut(viewModel.isFromShortcut())
            it.setPayMethod(viewModel.getSelectedPayMethod())
            it.showDialogSafely()
        }
    }

    private fun showDialogC(viewModel: BasePayModel, callback: KeepPayDialogCallback) {
        if (dialogC == null) {
            dialogC =
                KeepPayDialogC(
                    context,
                    callback
                )
        }
        dialogC?.let {
            dialogShowing = true
            it.setFromShortCut(viewModel.isFromShortcut())
            it.setPayMethod(viewModel.getSelectedPayMethod())
            it.showDialogSafely()
        }
    }


    fun isDialogShowing(): Boolean {
        return dialogShowing
    }

    fun setDialogShowing(dialogShowing: Boolean) {
        this.dialogShowing = dialogShowing
    }


    fun showPayDialog(
        showDialogType: Int,
        viewModel: BasePayModel,
        callback: KeepPayDialogCallback
    ) {
        // Type 0 shows dialog B and type 1 shows dialog C. Any other value shows nothing and
        // leaves the showing flag unchanged.
        when (showDialogType) {
            0 -> {
                showDialogB(viewModel, callback)
            }
            1 -> {
                showDialogC(viewModel, callback)
            }
        }
    }
}
