/*
 * Base activity that gives each screen a default tip dialog and keeps it registered with the
 * default EventBus only while it is resumed. It can show that dialog with the "use while
 * connected" title, or hide it.
 */
package com.solnero.androidrecorder.module.base.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseNetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTipDialog(DefaultTipDialog(this))
    }

    override fun onPause() {
        super.onPause()
        // Unregistering in onPause pairs with the register in onResume, so events reach the
        // activity only while it is in the foreground and the registration never happens twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    fun showNetUnConnectDialog() {
        // The launch runs on lifecycleScope's main dispatcher, so callers on any thread, such as a
        // Runnable, can request the dialog.
        lifecycleScope.launch {
            getTipDialog()?.setTitleText(getString(R.string.please_use_while_connected))
            getTipDialog()?.showDialogSafely()
        }
    }

    fun hideNetUnConnectDialog() {
        getTipDialog().dismissDialogSafely()
    }
}
