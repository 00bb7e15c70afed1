/*
 * A square countdown badge that draws a translucent black circle with the remaining seconds
 * centered inside it. start stores the callback and the count, then startTick runs a one-second
 * animator that grows the digit's text size from 0 to 67sp. When each animation ends, the count
 * drops by one and startTick runs again. When the count reaches 0, startTick runs the callback,
 * resets the count to 3, and starts no further animation.
 */
package com.solnero.androidhudunvideo.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.welbetec.framekt.util.DensityUtil

import kotlin.jvm.JvmOverloads

/**
 * 倒计时的开始绘图
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 绘制黑色的圆
     */
    private val circlePaint = Paint()

    /**
     * 绘制倒计时数字
     */
    private val textPaint: Paint = TextPaint()


    /**
     * The measured size and all drawing coordinates come from this fixed 180dp square.
     */
    private val boxWidth = DensityUtil.instance.dpToPx(180.0f)

    private val boxHeight = DensityUtil.instance.dpToPx(180.0f)

    /**
     * 倒计时的数字
     */
    private var secondsLeft = 0

    /**
     * 回调数值完毕之后
     */
    private var onFinish: (() -> Unit)? = null


    init {
        //初始化Paint
        circlePaint.color = Color.parseColor("#000000")
        // 40 out of 255 makes the black circle mostly see-through.
        circlePaint.alpha = 40
        circlePaint.style = Paint.Style.FILL
        circlePaint.isAntiAlias = true

        textPaint.color = Color.WHITE
        textPaint.textSize = DensityUtil.instance.spToPx(1.0f)
        // 设置文字居中对齐
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        // Used only until start replaces it.
        secondsLeft = 3

    }


    /**
     * 每次数字走动
     */
    private fun startTick() {
        // For example, start(3, block) shows 3, 2 and 1 for one second each before block runs, and
        // start(0, block) runs block at once.
        if (secondsLeft == 0) {
            onFinish?.invoke();
            secondsLeft = 3
            return
        }

        val valueAnimator = ValueAnimator.ofFloat(0f, 67f);
        with(valueAnimator) {
            addUpdateListener {
                //设置TextPaint的大小
                textPaint.textSize = DensityUtil.instance.spToPx(valueAnimator.animatedValue as Float)
                invalidate()

            }
        }
        with(valueAnimator) {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    secondsLeft--
                    invalidate();
                    // Recursion happens only from the end callback, so only one animator at a time
                    // is started by this chain.
                    startTick()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        valueAnimator.duration = 1000;
        valueAnimator.start();


    }

    fun start(second: Int, block: () -> Unit) {
        onFinish = block
        secondsLeft = second
        startTick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(boxWidth / 2f, boxHeight / 2f, boxWidth / 2f, circlePaint);

        //计算baseline使得文字垂直居中
        val fontMetrics = textPaint.fontMetrics
        val descent = fontMetrics.bottom
        val ascent = fontMetrics.top
        // Shifts the baseline so the text box's midpoint lands on the center, for example top -40
        // and bottom 10 give offset 15, and the glyph box then runs from center-25 to center+25.
        val offset = (descent - ascent) / 2 - descent
        val baseline = boxHeight / 2f + offset
        canvas.drawText("${secondsLeft}", boxWidth / 2f, baseline, textPaint);
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the parent's measurement and ignores the specs, so layout params cannot resize
        // the badge.
        setMeasuredDimension(boxWidth.toInt(), boxHeight.toInt())
    }


}
