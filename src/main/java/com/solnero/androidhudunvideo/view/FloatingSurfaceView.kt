/*
 * Draws three icon bitmaps over the view and turns taps on them into listener callbacks. One icon
 * sits in the top-right corner, one in the bottom-right corner, and one at a fixed dp offset near
 * the top-left. onDraw recomputes the three hit rectangles from the current size, and onTouchEvent
 * tests against those same rectangles, so hit testing only matches icons after a first draw. A
 * touch counts as a tap only when its raw screen position moves at most 6 pixels on each axis
 * between down and up.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.solnero.androidhudunvideo.R
import kotlin.math.abs

class FloatingSurfaceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr) {

    interface OnFloatingSurfaceViewListener {
        fun onClose()
        fun onZoomClick()
        fun onReverseClick()
    }

    private var listener: OnFloatingSurfaceViewListener? = null

    private val closeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_close)
    private val zoomIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_zoom)
    private val reverseIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_reversal)

    private val closeRect = Rect()
    private val zoomRect = Rect()
    private val reverseRect = Rect()

    private var rawDownX = 0f
    private var rawDownY = 0f

    fun setOnFloatingSurfaceViewListener(listener: OnFloatingSurfaceViewListener?) {
        this.listener = listener
    }

    /**
     * Uses the system display metrics rather than the view's own resources and truncates toward
     * zero; for example, 20dp at density 2.0 gives 40 px.
     */
    private fun dpToPx(dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Icons keep their decoded bitmap size, so each rectangle is anchored to an edge using the
        // bitmap's width and height.
        closeRect.set(width - closeIcon.width, 0, width, closeIcon.height)
        zoomRect.set(width - zoomIcon.width, height - zoomIcon.height, width, height)
        reverseRect.set(dpToPx(3f), dpToPx(20f), dpToPx(3f) + reverseIcon.width, dpToPx(20f) + reverseIcon.height)
        canvas.drawBitmap(closeIcon, null, closeRect, null)
        canvas.drawBitmap(zoomIcon, null, zoomRect, null)
        canvas.drawBitmap(reverseIcon, null, reverseRect, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rawDownX = event.rawX
                rawDownY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                val rawUpX = event.rawX
                val rawUpY = event.rawY
                // Raw coordinates are screen positions, unaffected by where the view sits; for
                // example, down at (100,200) and up at (105,203) is a tap, but a 7 px move on
                // either axis is not.
                if (abs(rawUpX - rawDownX) <= 6f && abs(rawUpY - rawDownY) <= 6f) {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // Where rectangles overlap, close takes precedence over reverse, and reverse
                    // over zoom.
                    if (closeRect.contains(x, y)) {
                        listener?.onClose()
                    } else if (reverseRect.contains(x, y)) {
                        listener?.onReverseClick()
                    } else if (zoomRect.contains(x, y)) {
                        listener?.onZoomClick()
                    }
                }
            }
        }

        // With the default result, ACTION_UP only arrives if ACTION_DOWN was consumed, which View
        // does when the view is clickable.
        return super.onTouchEvent(event)
    }
}
