/*
 * A Runnable that checks NetStatusUtil and shows the activity's disconnected dialog when the app
 * network is unavailable.
 */
package com.solnero.androidrecorder.module.base.activity

import com.solnero.androidrecorder.network.utils.NetStatusUtil

internal class NetConnectStatusChecker : Runnable {
    /**
     * Must be assigned before run().
     */
    lateinit var activity: BaseNetActivity

    override fun run() {
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            activity.showNetUnConnectDialog()
        }
    }
}
