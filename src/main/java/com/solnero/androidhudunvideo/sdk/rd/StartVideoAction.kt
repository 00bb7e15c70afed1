/*
 * Sets countM to 1 on the shared RdSdkStart config, then applies edit settings and camera
 * settings, with 1 as the first argument, from that config.
 */
package com.solnero.androidhudunvideo.sdk.rd

import java.util.ArrayList

class StartVideoAction (private val videoPath: String):()->Unit {
    override fun invoke() {
        RdSdkStart.config.countM = 1
        RdSdkConfigs.initEditConfiguration(RdSdkStart.config)
        RdSdkConfigs.initCameraConfiguration(1, RdSdkStart.config)
        val paths: MutableList<String> = ArrayList()
        paths.add(videoPath)
    }

}
