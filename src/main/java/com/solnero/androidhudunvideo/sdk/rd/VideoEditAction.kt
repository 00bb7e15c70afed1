/*
 * Applies edit and camera settings from the shared config without changing any flags, then opens
 * media selection with 102.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.api.BaseSdkEntry

object VideoEditAction:()->Unit {
    override fun invoke() {
        RdSdkConfigs.initEditConfiguration(RdSdkStart.config)
        RdSdkConfigs.initCameraConfiguration(1, RdSdkStart.config)
        BaseSdkEntry.selectMedia(RdSdkStart.mContext, 102)
    }

}
