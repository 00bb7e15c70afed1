/*
 * Entry point for the VIP reminder. show() always delegates to variant B, passing the activity and
 * callback straight through, so B's checks decide whether anything appears.
 */
package com.solnero.androidrecorder.module.buy.dialog

import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import javax.inject.Inject

class VipReminderDialogManager @Inject constructor(
    private val vipReminderADialog: VipReminderADialog,
    private val vipReminderBDialog: VipReminderBDialog
) {
    private val profileH5Pay: ProfileH5Pay = ProfileH5Pay.instance

    fun show(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        vipReminderBDialog.show(activity, okCallback)
    }
}
