/*
 * Asks the main activity to open its system video selection with the value 10111, while
 * video-to-text passes 10112.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 视频转语音
 **/
internal class VideoToAudioAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.selectSystemVideo(10111)
    }
}
