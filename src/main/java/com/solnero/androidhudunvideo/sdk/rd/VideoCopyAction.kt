/*
 * Turns on flagCap and flagK in the shared config, applies edit and camera settings, then opens
 * media selection with 102. The flags stay set until create replaces the config.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.api.BaseSdkEntry

object VideoCopyAction:()->Unit {
    override fun invoke() {
        RdSdkStart.config.flagCap = true
        RdSdkStart.config.flagK = true
        RdSdkConfigs.initEditConfiguration(RdSdkStart.config)
        RdSdkConfigs.initCameraConfiguration(1, RdSdkStart.config)
        BaseSdkEntry.selectMedia(RdSdkStart.mContext, 102)
    }

}
