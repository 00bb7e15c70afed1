/*
 * A horizontal color-picker slider. It draws a rainbow gradient bar with rounded ends and a bitmap
 * thumb on top. Touches on the view, or calls to updateRoundX, set the thumb's left edge (roundX)
 * and request a redraw. Each onDraw clamps roundX so the thumb stays inside the bar, draws both
 * layers, and then reports the color under the thumb to the listener, so the listener also fires
 * on redraws that no touch started.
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
import android.view.View

import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

/**
 * 调色盘滑动组件
 */
class ColorProgressWatermarkView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr) {

    /**
     * Called from onDraw after each redraw, not from the touch handler.
     */
    private var colorListener: OnColorListener? = null

    /**
     * Decoded once at construction; its pixel width sets the right limit of roundX in both onDraw
     * and colorAt.
     */
    private val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round_s)
    private val bounds: Rect = Rect()
    private val size = DensityUtil.instance.dpToPxInt(80.0f)


    private var running = true
    /**
     * These nine stops are shared by the drawn shader and by colorAt, so the reported color
     * follows the painted bar; the first and last stops are both red.
     */
    private val gradientColors = intArrayOf(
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

    //x轴的偏移
    var roundX = 0f;

    private var touchIndex = -1
    private var touchY = 0f
    private var textColor: Int = Color.RED
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    private var tickCount = 0
    private val handler = Handler()
    private val touchRun = object : Runnable {
        override fun run() {
            tickCount++
            if (tickCount == 3) {
                running = false;
                invalidate()
            }
            handler.postDelayed(this, 1000)
        }
    }


    /**
     * 设置滑块位置
     */
    fun updateRoundX(x: Float) {
        roundX = x
        invalidate()
    }

    /**
     * Rounds the scaled difference, for example start 252, end 255, fraction 0.5 gives 252 +
     * round(1.5) = 254.
     */
    private fun interpolate(start: Int, end: Int, fraction: Float): Int {
        return start + (fraction * (end - start)).roundToInt()
    }

    /**
     * Clamps pos with the same limits as onDraw, scales it to a percentage of the full view width,
     * finds the gradient segment holding that percentage, and blends all four channels between the
     * segment's end stops.
     */
    private fun colorAt(pos: Float): Int {
        //获取当前的滑动坐标位置对应的颜色值
        var pos = pos;

        // 确保 pos 在合法范围内
        if (pos < 0) {
            pos = 0f;
        } else if (pos >= width - bitmap.width) {
            pos = (width - bitmap.width).toFloat()
        }

        // 计算滑动条的宽度
        val scrollBarWidth: Int = width

        // 将 pos 映射到0到100的范围
        val colorPos: Float = (pos / scrollBarWidth) * 100

        // 当前坐标所在颜色段的起止颜色
        var startColor = Color.TRANSPARENT
        // Both stay transparent unless a segment matches, and the result is then a fully
        // transparent color.
        var endColor = Color.TRANSPARENT
        var fraction = 0f

        // 遍历所有渐变颜色段
        val segmentSize = 100f / (gradientColors.size - 1)
        // segmentSize is 100 / 8 = 12.5, so the eight segments cover colorPos 0 until 100, matching
        // the drawn gradient. For example, width 600 and pos 150 give colorPos 25, which is in
        // segment 2 (25 until 37.5). The fraction is (25 - 25) / 12.5 = 0, giving #FFE600.
        for (i in gradientColors.indices) {
            // Each segment includes its lower bound and excludes its upper bound, so a boundary
            // value such as 25 belongs to the later segment.
            if (colorPos < (i + 1) * segmentSize && colorPos >= i * segmentSize) {
                // 当前颜色段的起始和结束颜色
                startColor = gradientColors[i]
                endColor = if (i < gradientColors.size - 1) gradientColors[i + 1] else gradientColors[i]

                // 计算当前点在该颜色段中的相对位置
                fraction = (colorPos - i * segmentSize) / segmentSize
            }
        }

        // 线性插值计算当前位置的颜色
        val red = interpolate(Color.red(startColor), Color.red(endColor), fraction)
        val green = interpolate(Color.green(startColor), Color.green(endColor), fraction)
        val blue = interpolate(Color.blue(startColor), Color.blue(endColor), fraction)
        val alpha = interpolate(Color.alpha(startColor), Color.alpha(endColor), fraction)

        // 返回计算好的颜色
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Builds a new Paint and gradient on each pass, so the shader always spans the current width.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 创建画笔
        val paint = Paint()
        // 创建矩形区域
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // 设置画笔为彩虹颜色渐变
        paint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f, gradientColors, null, Shader.TileMode.CLAMP
        )

        // 绘制颜色渐变
        canvas.drawRoundRect(rect, 1000.0f, 1000.0f, paint)

        //画滑块

        if (roundX < 0) {
            roundX = 0f;
        }
        // Keeps the thumb's right edge within the view, for example width 600 and a 60px thumb
        // limit roundX to 540.
        if (roundX > width - bitmap.width) {
            roundX = (width - bitmap.width).toFloat()
        }

        // Sets left, top, right and bottom, so the thumb is drawn at its natural size and aligned
        // to the top.
        bounds[roundX.toInt(), 0, roundX.toInt() + bitmap.width] = bitmap.height


        canvas.drawBitmap(
            bitmap,
            null, bounds,
            null
        )


        // Reports the already clamped roundX, so x never goes past width minus the thumb width.
        if (colorListener != null) {
            //获取当前的滑动坐标位置对应的颜色值
            var pos = roundX;

            colorListener!!.onColorPicked(colorAt(pos), roundX)

        }


    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The raw touch x becomes the thumb's left edge, and clamping is left to onDraw.
                roundX = event.x
                touchY = event.y
                val str = "${roundX}" + " " + "${touchY}" + " " + "${width}" + " " + "${textColor}"
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                roundX = event.x
                touchY = event.y
                invalidate()
            }

        }
        // Returning true for every event keeps the following MOVE events coming to this view.
        return true
    }

    fun setOnColorListener(onColorDiskListener: OnColorListener?) {
        colorListener = onColorDiskListener
    }


    interface OnColorListener {
        fun onColorPicked(color: Int, x: Float)
    }
}
