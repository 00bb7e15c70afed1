/*
 * Shows reminder layout A, backed by the shared VipReminderViewModel. After the activity is
 * created it binds the view model and hooks the two buttons to close the dialog. It then asks the
 * view model to compute expiry, which also records the reminder as shown.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.os.Bundle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogVipReminderABinding
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VipReminderADialog @Inject constructor(
    private val viewModel: VipReminderViewModel,
) :
    Hilt_VipReminderADialog<DialogVipReminderABinding>(R.layout.dialog_vip_reminder_a) {
    private var okCallback: ((isExpired: Boolean) -> Unit)? = null

    private val tag = "VipReminderADialog"
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LOG.e(tag, "onActivityCreated")
        dataBinding.setViewModel(viewModel)
        // The lifecycle owner lets LiveData-backed expressions in the layout refresh when
        // updateExpiry sets new values.
        dataBinding.setLifecycleOwner(this)

        dataBinding.btnOk.setOnClickListener {
            okCallback?.invoke(viewModel.isExpired())
            dismissAllowingStateLoss()
        }
        dataBinding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // This runs after the binding is set up, so the first expiry values reach the bound views.
        viewModel.updateExpiry(requireActivity())
    }
}
