/*
 * Draws a rounded bar colored by nine evenly spaced stops from #FF0000 back to #FF0000, and lets
 * the user slide a marker along it. Touch down and move store the raw touch x in roundX and pass
 * it to colorAt. colorAt clamps the value, finds the segment holding it and blends that segment's
 * two end stops into the reported color. onDraw clamps roundX so the marker stays inside the bar,
 * using it as the marker's left edge and drawing the marker at the top at its own pixel size.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.SurfaceView

import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R

class ColorProgressView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {
    /**
     * Receives the packed ARGB color at the marker on each touch down and move.
     */
    interface OnColorListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Left edge of the marker in view pixels, not its center. It holds the raw touch value until
     * onDraw clamps it to 0..width - bitmap.width.
     */
    var roundX = 0f
    private var touchY = 0f
    private var tickCount = 0
    private var listener: OnColorListener? = null
    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round_s)
    private val bounds: Rect = Rect()
    private val sizePx = DensityUtil.dpToPxInt(80f)
    private var running = true
    private val color_j = intArrayOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FC9113"),
        Color.parseColor("#FFE600"),
        Color.parseColor("#55FA1B"),
        Color.parseColor("#00D1FF"),
        Color.parseColor("#0038FF"),
        Color.parseColor("#8F00FF"),
        Color.parseColor("#FF00E5"),
        Color.parseColor("#FF0000")
    )
    private var startColor = Color.WHITE
    private var color = Color.RED
        private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    private val handler: Handler = Handler()
    private val runnable = object : Runnable {
        override fun run() {
            tickCount++
            if (tickCount == 3) {
                running = false
                this@ColorProgressView.invalidate()
            }
            handler.postDelayed(this, 1000)
        }
    }

    init {
        // A SurfaceView skips onDraw unless it is told that it draws.
        setWillNotDraw(false)
    }

    /**
     * 按比例计算起止值之间的插值
     */
    private fun interpolate(start: Int, end: Int, proportion: Float): Int {
        // Rounded linear blend. For example, start 229, end 0 and proportion 0.6 give 229 +
        // round(-137.4) = 92.
        return start + Math.round(proportion * (end - start))
    }

    /**
     * 根据位置返回颜色
     *
     * @param x
     * 在控件上的位置
     *
     * @return 该位置的颜色
     */
    private fun colorAt(x: Float): Int {
        // Clamps a local copy to the same range onDraw allows for the marker's left edge, so the
        // reported color matches where the marker is drawn while roundX itself stays unchanged.
        var x = x
        if (x < 0) {
            x = 0f
        } else if (x >= width - bitmap.width) {
            x = width - bitmap.width.toFloat()
        }
        // Position as a percentage. The nine stops make eight segments of 100 / 8 = 12.5 percent, as drawn.
        val proportion = x / width * 100
        val mColors = color_j
        val average = 100f / (mColors.size - 1)
        var start = 0
        var end = 0
        var factor = 0f
        // 找到所在的色段，取其首尾两色
        for (i in color_j.indices) {
            // For example, a proportion of 30 falls in segment i = 2 (25 to 37.5). That gives factor
            // 5 and p = 5 / 12.5 = 0.4, between #FFE600 and #55FA1B.
            if (proportion < average * (i + 1) && proportion >= average * i) {
                start = mColors[i]
                end = if (i < mColors.size - 1) mColors[i + 1] else mColors[i]
                factor = proportion - average * i
            }
        }
        // p is the position within the segment, from 0 to 1. With width 800 and a 40-pixel bitmap,
        // x is capped at 760, so proportion is 95, the segment is i = 7 and factor is 7.5. That
        // gives p = 0.6 between #FF00E5 and #FF0000, a blue channel of 92. If no segment matches,
        // start, end and factor stay 0 and the result is 0.
        val p = factor / average
        val a0 = interpolate(Color.alpha(start), Color.alpha(end), p)
        val r0 = interpolate(Color.red(start), Color.red(end), p)
        val g0 = interpolate(Color.green(start), Color.green(end), p)
        val b0 = interpolate(Color.blue(start), Color.blue(end), p)
        return Color.argb(a0, r0, g0, b0)
    }

    fun setRoundPosition(x: Float) {
        this.roundX = x
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Passing null positions spaces the nine stops evenly, which matches the 12.5 percent
        // segments colorAt assumes.
        val shaderX = LinearGradient(0f, 0f, width.toFloat(), 0f, color_j, null, Shader.TileMode.CLAMP)
        paint.shader = shaderX
        // The radius is far larger than the bar, so the ends are rounded as far as the height
        // allows.
        canvas.drawRoundRect(rect, 1000f, 1000f, paint)
        if (roundX < 0) {
            roundX = 0f
        }
        // Keeps the whole marker bitmap inside the bar and writes the clamped value back to
        // roundX.
        if (roundX > width - bitmap.width) {
            roundX = width - bitmap.width.toFloat()
        }
        // Rect.set(left, top, right, bottom): the marker's left edge is at roundX, its top is at
        // 0, and it keeps the bitmap's own size.
        bounds[roundX.toInt(), 0, roundX.toInt() + bitmap.width] = bitmap.height
        canvas.drawBitmap(bitmap, null, bounds, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The touch x is stored unclamped; colorAt and onDraw each limit it to the bar.
                roundX = event.x.toFloat()
                touchY = event.y.toFloat()
                StringBuilder().append(roundX.toString()).append(" ").append(
                    touchY.toString()
                ).append(" ").append(width.toString()).append(" ").append(color.toString())
                if (null != listener) {
                    listener!!.onColorChanged(colorAt(roundX))
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                roundX = event.x.toFloat()
                touchY = event.y.toFloat()
                if (null != listener) {
                    listener!!.onColorChanged(colorAt(roundX))
                }
                invalidate()
            }
        }
        // Returning true for every action keeps the move events coming for this gesture.
        return true
    }

    fun setOnColorListener(listener: OnColorListener?) {
        this.listener = listener
    }


}
