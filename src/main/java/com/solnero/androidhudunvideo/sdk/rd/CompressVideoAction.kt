/*
 * Sets the compression settings from the shared RdSdkStart config, then passes the stored path to
 * SdkEntry.videoCompress with 102. RdSdkStart.create must have set mContext first, because it is
 * lateinit.
 */
package com.solnero.androidhudunvideo.sdk.rd

import com.dalrivio.lite.api.SdkEntry

class CompressVideoAction (private val videoPath: String):()->Unit {
    override fun invoke() {
        RdSdkConfigs.initCompression(RdSdkStart.config)
        videoPath.let {

            SdkEntry.videoCompress(
                RdSdkStart.mContext,
                videoPath,
                102
            )
        }
    }

}
