/*
 * A spinner image: startLoading shows it and sets it turning, and stopLoading stops the turning
 * and takes it out of the layout.
 */
package com.solnero.androidrecorder.view.loading

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * 加载中动画: turns round while loading and is hidden once stopped.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * One full turn per second at a constant speed, repeated until stopLoading cancels it.
     */
    private val animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    fun startLoading() {
        visibility = VISIBLE
        animator.start()
    }

    fun stopLoading() {
        // Cancelling leaves the image at whatever angle it reached, and the next start begins
        // again from 0°.
        animator.cancel()
        visibility = GONE
    }
}
