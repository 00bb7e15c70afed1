/*
 * Builds and runs view animations. One is an endless shrink-and-restore pulse. The others are hide
 * and show helpers that load an animation resource and set the view's visibility from a listener
 * when the animation starts and when it ends.
 */
package com.solnero.androidrecorder.util.ext

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation

import androidx.annotation.AnimRes

import com.solnero.androidrecorder.util.LOG

fun createPulseAnimation(): Animation {
    // Scales both axes from 1.0 to 0.95 with the pivot at (1, 1) relative to the view, so it
    // shrinks toward its bottom-right corner.
    val animation = ScaleAnimation(
        1.0f, 0.95f,  // 从1.0f缩小到0.95f
        1.0f, 0.95f, Animation.RELATIVE_TO_SELF,
        1f, Animation.RELATIVE_TO_SELF,
        1f
    )
    animation.duration = 700
    animation.repeatCount = Animation.INFINITE
    // With REVERSE and INFINITE, each 700 ms shrink plays back as a 700 ms grow, giving a full
    // pulse every 1400 ms until the animation is cleared.
    animation.repeatMode = Animation.REVERSE
    return animation
}

fun View.startHideAnimation(context: Context, @AnimRes animId: Int) {
    LOG.e("animation", "startHideAnimation")
    val hideAnim = AnimationUtils.loadAnimation(context, animId)
    hideAnim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // Makes the view visible at the start so the hide animation can be seen even if the
            // view was gone before.
            this@startHideAnimation.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            LOG.e("animation", "startHideAnimation onAnimationEnd")
            // Leaves the view GONE once the hide finishes, so it no longer takes layout space.
            this@startHideAnimation.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
    startAnimation(hideAnim)
}

fun View.startShowAnimation(context: Context, @AnimRes animId: Int) {

    LOG.e("animation", "startShowAnimation")
    val showAnim = AnimationUtils.loadAnimation(context, animId)
    showAnim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // The view is INVISIBLE when the show animation starts and becomes VISIBLE only in
            // onAnimationEnd.
            this@startShowAnimation.visibility = View.INVISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            LOG.e("animation", "startShowAnimation onAnimationEnd")
            this@startShowAnimation.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

    })
    startAnimation(showAnim)
}
