/*
 * Asks the main activity to open its system image selection with the value 10115, while the
 * image-to-text action passes 10114.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 图片转语音
 **/
internal class ImageToAudioAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.selectSystemImage(10115)
    }
}
