/*
 * Asks the main activity to open its system video selection with the value 10112, while
 * video-to-audio passes 10111.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 视频转文字
 **/
internal class VideoToTextAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.selectSystemVideo(10112)
    }
}
