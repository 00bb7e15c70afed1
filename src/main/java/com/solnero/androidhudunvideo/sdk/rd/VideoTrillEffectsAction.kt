/*
 * Applies single-clip editor settings from the shared config, then starts SdkEntry.record from the
 * shared activity with 110.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.lite.api.SdkEntry

object VideoTrillEffectsAction:()->Unit {
    override fun invoke() {
        RdSdkConfigs.initSingleClipEditor(RdSdkStart.config)
        SdkEntry.record(RdSdkStart.mContext, 110)
    }



}
