/*
 * Shows and hides marker views whose visibility is tied to a boolean preference keyed by the
 * view's tag, and builds attention animations. The label methods and the guide methods use the
 * flag in opposite senses. A label shows while its flag is unset, and dismissing it sets the flag.
 * A guide shows only while its flag is set, and dismissing it resets the flag. Every one of these
 * four methods casts the tag to String, so the view must carry a non-null String tag.
 */
package com.solnero.androidrecorder.module.main.util

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.module.main.view.ToolsPopWindowBuilder
import com.solnero.androidrecorder.util.LOG
import kotlin.jvm.JvmStatic

class ToolsAnimUtil {

    /**
     * Once dismissLabelNew has stored true under this tag, the label stays hidden on later calls.
     */
    fun showLabelNew(view: View) {
        if (ProfileApp.getInstance().getFlag(view.tag as String)) {
            return
        }
        LOG.e("ToolsAnimUtil", "showLabelNew ${view.tag}")
        view.visibility = View.VISIBLE
        ToolsPopWindowBuilder.playBounceAnimation(view)
    }

    fun dismissLabelNew(view: View?) {
        if (view == null) {
            return
        }
        ProfileApp.getInstance().setBooleanTrue(view.tag as String)
        view.visibility = View.INVISIBLE
        view.clearAnimation()
    }

    fun showGuideAnim(imageView1: View) {
        if (!ProfileApp.getInstance().getFlag(imageView1.tag as String)) {
            return
        }
        LOG.e("ToolsAnimUtil", "showGuideAnim ${imageView1.tag}")
        imageView1.visibility = View.VISIBLE
        ToolsPopWindowBuilder.playBounceAnimation(imageView1)
    }

    fun dismissGuideAnim(imageView: View?) {
        if (imageView == null) {
            return
        }
        // Resetting the flag makes later showGuideAnim calls return early for this tag.
        ProfileApp.getInstance().resetBoolean(imageView.tag as String)
        imageView.clearAnimation()
        imageView.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Builds the animator but does not start it, so the caller must start it. Every nullable
         * argument is force-unwrapped, so a null one throws. Scale goes from 1 to small at 25%, to
         * large from 50% to 75%, then back to 1. Rotation swings -d, +d, -d, +d at 20% steps and
         * returns to 0. With small 0.9, large 1.1 and duration 1000, the view is at 0.9 at 250 ms
         * and at 1.1 from 500 to 750 ms.
         */
        @JvmStatic
        fun createScaleShakeAnimator(
            baseView: View?,
            scaleSmall: Float?,
            scaleLarge: Float?,
            shakeDegrees: Float?,
            duration: Long?
        ): ObjectAnimator {
            //缩放动画
            val scaleXHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall!!),
                Keyframe.ofFloat(0.5f, scaleLarge!!),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1.0f)
            )
            val scaleYHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1f, 1.0f)
            )


            //抖动动画
            val shakeHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.2f, -shakeDegrees!!),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.6f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(1f, 0f)
            )

            //合成
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                baseView,
                scaleXHolder,
                scaleYHolder,
                shakeHolder
            )
            animator.duration = duration!!
            return animator
        }

        /**
         * Plays the raw Lottie resource once from its first frame: progress is reset to 0, and a
         * repeatCount of 0 means no repeats.
         */
        fun initLottieView(lottieAnimationView: LottieAnimationView, rawRes: Int) {
            lottieAnimationView.setAnimation(rawRes)
            lottieAnimationView.progress = 0F
            lottieAnimationView.repeatCount = 0
            lottieAnimationView.playAnimation()
            // The listener of an earlier call is dropped, so each select leaves one.
            lottieAnimationView.removeAllAnimatorListeners()
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }
    }
}
