/*
 * Dialog fragment that offers payment during overtime, using a data-binding layout that receives
 * this dialog and the pay model. During view setup it hands itself to the view model, which wires
 * tracking, the WeChat result subscription and a dismiss callback. While the remaining time is
 * positive, leaving first asks for confirmation; otherwise the dialog simply dismisses. Every
 * dismissal also pushes false into the visibility live data.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogOverTimePayBinding
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OverTimePayDialog @Inject constructor(
    private val exitDialog: OkCancelDialog,
    private val viewModel: OverTimePayViewModel,
) : Hilt_OverTimePayDialog<DialogOverTimePayBinding>(R.layout.dialog_over_time_pay) {

    private val visibleData = MutableLiveData(false)

    private val canDismissData = MutableLiveData(true)
    private val remainingTimeData = MutableLiveData(0L)
    private var leaveAllowed = false
    private var remainingTime = 0L

    override fun dismiss() {
        super.dismiss()
        visibleData.value = false
    }

    override fun initView() {
        viewModel.setupDialog(this)
        setDialogCallback {
            setLeaveAllowed(true)
        }
    }

    /**
     * Touching outside does not close this dialog, so a stray tap cannot end it.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding is filled here, once the view exists. Setting the lifecycle owner lets the
        // layout observe the live data fields.
        getBinding<DialogOverTimePayBinding>().setDialog(this)
        getBinding<DialogOverTimePayBinding>().setPayModel(viewModel.getPayModel())
        getBinding<DialogOverTimePayBinding>().lifecycleOwner = viewLifecycleOwner
    }

    fun getCanDismissData(): MutableLiveData<Boolean> {
        return canDismissData
    }

    fun getRemainingTimeData(): MutableLiveData<Long> {
        return remainingTimeData
    }

    fun showLeaveConfirm() {
        if (remainingTime > 0) {
            // The exit dialog is injected and reused, so any visible instance is dismissed before
            // it is reconfigured and shown again.
            exitDialog.dismissDialogSafely()
            // If the fragment is detached and has no context, no prompt is shown.
            context?.let { context ->
                exitDialog
                    .setContent(context.getString(R.string.leave_over_time_pay_tips))
                    .setLeftBtnText(context.getString(R.string.confirm_to_leave))
                    .setRightBtnText(context.getString(R.string.stay_this_page))
                    .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                        // Confirming the leave closes this pay dialog, not just the prompt.
                        override fun onLeftClick() {
                            dismiss()
                        }

                        override fun onRightClick() {

                        }
                    })
                exitDialog.showDialogSafely()
            }
        } else {
            this.dismiss()
        }
    }

    fun setLeaveAllowed(allowed: Boolean) {
        leaveAllowed = allowed
    }
}
