/*
 * Shows a rounded rectangle of shades and lets the user drag a marker over it to pick one. The
 * fill multiplies a white-to-base-color gradient across the width by a white-to-black gradient
 * down the height, so the top-left is white, the top-right is the base color and the bottom edge
 * is black. Touch input and setRoundPosition store the marker position in roundX and roundY.
 * onDraw clamps that position and draws the marker bitmap there. colorAt recomputes the same blend
 * in code, so the listener receives the color under the marker.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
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

/**
 * The context parameter is nullable but is force-unwrapped, so passing null throws during
 * construction.
 */
class ColorDiskView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context!!, attrs, defStyleAttr) {
    /**
     * Receives the packed ARGB color under the marker on each touch down and move, and whenever
     * setColor changes the base color.
     */
    interface OnColorDiskListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Marker center in view pixels. Touch input clamps it to the view; values passed to
     * setRoundPosition are clamped the next time onDraw runs.
     */
    var roundX = 0f
    var roundY = 0f
    private var offset = 0
    private var tickCount = 0
    private var listener: OnColorDiskListener? = null
    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
    private val bounds: Rect = Rect()
    private val sizePx = DensityUtil.dpToPxInt(80f)
    private var running = true
    private var startColor = Color.WHITE
    private var color = Color.RED
        private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    private val handler: Handler = Handler()
    private val runnable = object : Runnable {
        override fun run() {
            tickCount++
            if (tickCount == 3) {
                running = false
                this@ColorDiskView.invalidate()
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
        // Linear blend rounded with Math.round. For start 255, end 0 and proportion 0.5 it gives
        // 255 + round(-127.5) = 128. Proportions outside 0..1 go past the ends.
        return start + Math.round(proportion * (end - start))
    }

    /**
     * 根据位置返回颜色
     *
     * @param x
     * @param y
     * 在控件上的位置
     *
     * @return 该位置的颜色
     */
    private fun colorAt(x: Float, y: Float): Int {
        // First blends the white top color and the base color toward black by the vertical
        // proportion, then blends between those two results by the horizontal proportion. Per
        // channel this equals the product the shader draws. With base red at the view's center,
        // white becomes (128,128,128), red becomes (128,0,0), and the halfway point gives
        // (128,64,64).
        val yProportion = y / height
        val xProportion = x / width
        val endColor = color
        val a0 = interpolate(Color.alpha(startColor), Color.alpha(Color.BLACK), yProportion)
        val r0 = interpolate(Color.red(startColor), Color.red(Color.BLACK), yProportion)
        val g0 = interpolate(Color.green(startColor), Color.green(Color.BLACK), yProportion)
        val b0 = interpolate(Color.blue(startColor), Color.blue(Color.BLACK), yProportion)
        val a1 = interpolate(Color.alpha(endColor), Color.alpha(Color.BLACK), yProportion)
        val r1 = interpolate(Color.red(endColor), Color.red(Color.BLACK), yProportion)
        val g1 = interpolate(Color.green(endColor), Color.green(Color.BLACK), yProportion)
        val b1 = interpolate(Color.blue(endColor), Color.blue(Color.BLACK), yProportion)
        val startColor = Color.argb(a0, r0, g0, b0)
        val endColor1 = Color.argb(a1, r1, g1, b1)
        val a2 = interpolate(Color.alpha(startColor), Color.alpha(endColor1), xProportion)
        val r2 = interpolate(Color.red(startColor), Color.red(endColor1), xProportion)
        val g2 = interpolate(Color.green(startColor), Color.green(endColor1), xProportion)
        val b2 = interpolate(Color.blue(startColor), Color.blue(endColor1), xProportion)
        return Color.argb(a2, r2, g2, b2)
    }

    fun setRoundPosition(x: Float, y: Float) {
        this.roundX = x
        this.roundY = y
        invalidate()
    }

    /**
     * Reports the color under the unmoved marker, computed with the new base color, so the
     * listener sees the change without a touch.
     */
    fun setColor(color: Int) {
        this.color = color
        if (null != listener) {
            listener!!.onColorChanged(colorAt(roundX, roundY))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Multiplying the two gradients darkens the white-to-color row toward black down the
        // height; MIRROR tiling only matters outside the view's bounds.
        val shaderY = LinearGradient(0f, 0f, 0f, height.toFloat(), Color.WHITE, Color.BLACK, Shader.TileMode.MIRROR)
        val shaderX = LinearGradient(0f, 0f, width.toFloat(), 0f, Color.WHITE, color, Shader.TileMode.CLAMP)
        val shaderAdd = ComposeShader(shaderX, shaderY, PorterDuff.Mode.MULTIPLY)
        paint.shader = shaderAdd
        canvas.drawRoundRect(rect, 30f, 30f, paint)
        // The clamped values are written back to roundX and roundY, so the fields stay inside the
        // view after a draw.
        if (roundX < 0) {
            roundX = 0f
        }
        if (roundX > width) {
            roundX = width.toFloat()
        }
        if (roundY < 0) {
            roundY = 0f
        }
        if (roundY > height) {
            roundY = height.toFloat()
        }
        offset = bitmap.width / 2
        // Kotlin maps this to Rect.set(left, top, right, bottom). The bitmap keeps its pixel size,
        // and its top-left corner sits half the bitmap's width left of and above the marker point.
        bounds[roundX.toInt() - offset, roundY.toInt() - offset, roundX.toInt() + bitmap.width - offset] =
            roundY.toInt() + bitmap.height - offset
        canvas.drawBitmap(bitmap, null, bounds, null)
    }

    /**
     * Every action returns true, which keeps the rest of the gesture coming to this view. Actions
     * other than down and move, such as lifting the finger, leave the marker where it is.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                roundX = event.x.coerceIn(0f, width.toFloat())
                roundY = event.y.coerceIn(0f, height.toFloat())
                StringBuilder().append(roundX.toString()).append(" ").append(
                    roundY.toString()
                ).append(" ").append(width.toString()).append(" ").append(color.toString())
                if (null != listener) {
                    listener!!.onColorChanged(colorAt(roundX, roundY))
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                roundX = event.x.coerceIn(0f, width.toFloat())
                roundY = event.y.coerceIn(0f, height.toFloat())
                if (null != listener) {
                    listener!!.onColorChanged(colorAt(roundX, roundY))
                }
                invalidate()
            }
        }
        return true
    }

    fun setOnColorDiskListener(listener: OnColorDiskListener?) {
        this.listener = listener
    }


}
