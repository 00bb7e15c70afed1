/*
 * Asks the main activity to open its system image selection with the value 10114, while the
 * image-to-audio action passes 10115.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 图片转文字
 **/
internal class ImageToTextAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.selectSystemImage(10114)
    }
}
