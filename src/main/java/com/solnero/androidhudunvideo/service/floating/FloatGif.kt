/*
 * Owns one overlay view that setupView adds to the WindowManager halfway down the screen. Every
 * other method uses the lateinit views, so calling one before setupView throws
 * UninitializedPropertyAccessException. stopShown mirrors the icon that showStop last set, and
 * isStopShown reports it.
 */
package com.solnero.androidhudunvideo.service.floating

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import com.solnero.androidhudunvideo.R

/**
 * The floating GIF button: a tap starts or stops GIF recording through the listener. While a GIF
 * records it shows its stop icon, after a short white flash over the button.
 */
class FloatGif(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    private lateinit var view: View
    private lateinit var ivGif: ImageView
    lateinit var screenshotView: View
    private var stopShown = false

    @SuppressLint("InflateParams")
    fun setupView() {
        view = LayoutInflater.from(context).inflate(R.layout.video3_float_gif, null)
        ivGif = view.findViewById(R.id.iv_video3_float_gif)
        screenshotView = view.findViewById(R.id.v_video3_gif_screenshot)
        val params = createLayoutParams()
        params.y = screenHeight / 2
        windowManager.addView(view, params)
    }

    fun showView(visibility: Int) {
        view.visibility = visibility
    }

    fun setOnFloatGifListener(listener: () -> Unit) {
        // Each call replaces the previous click listener on the whole view.
        view.setOnClickListener { listener() }
    }

    fun isStopShown(): Boolean = stopShown

    fun showStop(show: Boolean) {
        stopShown = show
        ivGif.setImageResource(if (show) R.drawable.video3_float_gif_stop else R.drawable.video3_float_gif)
        if (show) {
            screenshotView.visibility = View.VISIBLE
            // Only on show: fades the overlay from opaque to transparent over 300 ms, and the
            // animation listener is given a reference to this FloatGif.
            screenshotView.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 300
                setAnimationListener(FloatGifScreenshotsListener().also { it.floatGif = this@FloatGif })
            })
        }
    }

    fun destroy() {
        // Throws if called before setupView, or a second time once the view is no longer attached.
        windowManager.removeViewImmediate(view)
    }
}
