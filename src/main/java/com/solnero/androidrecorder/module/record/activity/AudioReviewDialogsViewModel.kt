/*
 * Shows one tip dialog on the review screen when the network the profile asks for is missing, and
 * closes the activity once the user answers it. showNetworkTip chooses the check from
 * ProfileApp.isWifiEnable and passes the matching message to showTipDialog. showTipDialog replaces
 * whatever dialog currentDialog holds, so currentDialog is the only shared state. onDestroy
 * dismisses that dialog, but it runs only if this object has been added as an observer of a
 * lifecycle.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import dagger.hilt.android.qualifiers.ActivityContext

class AudioReviewDialogsViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {
    private val context: Lazy<Context> = lazy {
        _context
    }
    private var tipDialog: DefaultTipDialog? = null
    private var currentDialog: DefaultTipDialog? = null

    private fun showTipDialog(activity: Activity, tip: String) {
        if (activity.isActivityAlive()) {
            // Dismiss the previous dialog first, so repeated calls replace the dialog instead of
            // stacking a second one.
            currentDialog.dismissDialogSafely()
            currentDialog = DefaultTipDialog(activity)
                .setTitleText(tip)
                .setResultListener(
                    1,
                    object : DefaultTipDialog.DefaultTipDialogCallback {
                        override fun onResult(dialogType: Int) {
                            // onResult ignores dialogType, so any result from the dialog finishes
                            // the activity.
                            activity.finish()
                        }
                    }
                )
            currentDialog?.showDialogSafely()
        }
    }

    fun showNetworkTip(activity: Activity) {
        val profileApp = ProfileApp.getInstance()
        // With the Wi-Fi-only setting on and the phone on mobile data, net_tip1 is shown. With the
        // setting off and no usable network, net_tip2 is shown. In every other case no dialog
        // appears.
        if (profileApp.isWifiEnable) {
            if (!NetStatusUtil.isWifiConnected(activity)) {
                showTipDialog(activity, resourceProvider.getString(R.string.net_tip1))
            }
        } else {
            if (!NetStatusUtil.isAppNetworkAvailable()) {
                showTipDialog(activity, resourceProvider.getString(R.string.net_tip2))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LOG.e(TAG, "onDestroy ")
        currentDialog.dismissDialogSafely()
    }

    companion object{
        private const val TAG = "AudioReviewDialogsViewModel"
    }
}
