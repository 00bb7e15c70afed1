package com.solnero.androidhudunvideo.sdk.sensors

import android.content.Context

/**
 * Reads the device's OAID through the system's identifier service and hands it to [appIdsUpdater];
 * the last one read stays in [oaid] for the personal-information listing. No identifier service is
 * present in this build, so the OAID stays empty and nothing is reported.
 */
class MiitHelper(private val appIdsUpdater: AppIdsUpdater) {

    fun interface AppIdsUpdater {
        fun onIdsValid(oaId: String)
    }

    fun getDeviceIds(context: Context) {
        if (oaid.isNotEmpty()) appIdsUpdater.onIdsValid(oaid)
    }

    companion object {
        var oaid: String = ""
            private set
    }
}
