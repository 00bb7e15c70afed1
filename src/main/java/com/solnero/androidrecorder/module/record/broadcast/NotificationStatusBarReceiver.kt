/*
 * Passes the string extra "extra" from intents to one stored callback. Those intents come either
 * as broadcasts with the status-bar action, once register has been called with an activity, or
 * through handleNewIntent.
 */
package com.solnero.androidrecorder.module.record.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.solnero.androidrecorder.util.LOG
import javax.inject.Inject

class NotificationStatusBarReceiver @Inject constructor() : BroadcastReceiver() {
    /**
     * Replaced by each call to register, so only the latest caller receives extras.
     */
    private var callback: ((String) -> Unit)? = null
    private var registered = false

    fun handleNewIntent(intent: Intent?) {
        if (intent != null) {
            val extra = intent.getStringExtra("extra")
            LOG.e("NotificationStatusBarReceiver", "onNewIntent extra: $extra")
            // Intents without the extra are ignored here.
            if (extra != null) callback?.invoke(extra)
        }
    }

    fun register(activity: Activity, callback: ((String) -> Unit)) {
        this.callback = callback

        val filter: IntentFilter = IntentFilter()
        filter.addAction("com.hd.notification.status_bar")
        try {
            LOG.e("NotificationStatusBarReceiver", "registerReceiver ")
            activity.registerReceiver(this, filter)
        } catch (ex: Exception) {
            LOG.e("NotificationStatusBarReceiver", "register ${ex.message}")
        }
        // Set even when registerReceiver threw and was only logged.
        registered = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        val extra = intent.getStringExtra("extra")
        // Unlike handleNewIntent, a broadcast without the extra throws at the !!.
        callback?.invoke(extra!!)
    }

    companion object
}
