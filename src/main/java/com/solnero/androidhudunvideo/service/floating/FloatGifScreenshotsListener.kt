/*
 * Hides the screenshot view of floatGif when an animation ends. floatGif must be assigned before
 * then, since it is lateinit.
 */
package com.solnero.androidhudunvideo.service.floating

import android.view.View
import android.view.animation.Animation

class FloatGifScreenshotsListener : Animation.AnimationListener{

    lateinit var floatGif: FloatGif

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        floatGif.screenshotView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
        TODO("Not yet implemented")
    }
}
