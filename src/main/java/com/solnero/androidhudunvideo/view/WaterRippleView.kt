/*
 * Runs a countdown of shrinking concentric circles with a number in the middle. onMeasure sizes
 * the view and, once, seeds three diameters from its width. startRipple shrinks the first list
 * entry to zero over one second, removes it, and calls itself until the list is empty. At that
 * point it invokes the completion block and refills the list. onDraw draws every remaining circle
 * at the centre and shows countdownValue while it is non-zero. beginCountdown waits for the next
 * global layout before the first ripple starts.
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
import android.view.ViewTreeObserver
import com.welbetec.framekt.util.DensityUtil

class WaterRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Measured size in pixels, written by onMeasure and used to centre circles and text.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Values are diameters, since onDraw halves them. initialRadii holds the seeds, while radii is
     * the working copy that the animation consumes.
     */
    private val initialRadii = ArrayList<Int>()
    private val radii = ArrayList<Int>()
    /**
     * Number shown in the centre; 0 hides it.
     */
    private var countdownValue = 3
    private val ripplePaint = Paint()
    private val textPaint: Paint = TextPaint()
    private var onComplete: (() -> Unit)? = null

    init {
        ripplePaint.apply {
            color = Color.parseColor("#40FFFFFF")
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        textPaint.apply {
            color = Color.WHITE
            textSize = DensityUtil.spToPx(32f).toFloat()
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    /** Starts the ripple countdown half a second after the next layout pass; block runs when it ends. */
    fun beginCountdown(block: () -> Unit) {
        onComplete = block
        // The listener removes itself on the first layout, so only one 500 ms delayed start is
        // scheduled per call.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                postDelayed(object : Runnable {
                    override fun run() {
                        startRipple()
                    }
                }, 500)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun startRipple() {
        // Reached once every circle has shrunk away. Refilling the list and resetting the count to
        // its size lets the view run the countdown again.
        if (radii.size == 0) {
            onComplete?.invoke()
            radii.addAll(initialRadii)
            countdownValue = radii.size
            return
        }
        // Animates the largest remaining diameter from its current value down to 0; for example,
        // with a width of 600 px it goes from 600 to 0 over 1000 ms.
        val valueAnimator = ValueAnimator.ofInt(radii[0], 0)
        valueAnimator.addUpdateListener {
            radii[0] = valueAnimator.animatedValue as Int
            // The shown number drops as soon as the shrinking circle is under 10 px, before it is
            // removed, so with three entries the display goes 3, 2, 1, 0.
            if ((valueAnimator.animatedValue as Int) < 10) {
                countdownValue = radii.size - 1
            }
            invalidate()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Removing the finished circle here and then recursing chains the circles one
                // after another.
                radii.removeAt(0)
                invalidate()
                startRipple()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        valueAnimator.duration = 1000
        valueAnimator.start()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (radiu in radii) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radiu / 2f, ripplePaint)
        }
        if (countdownValue != 0) {
            val fontMetrics = textPaint.fontMetrics
            // Distance from the vertical centre to the baseline: half the text height minus the
            // bottom metric, which centres the digits vertically.
            val distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            val baseLine = viewHeight / 2 + distance
            canvas.drawText(countdownValue.toString(), viewWidth / 2, baseLine, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Any non-EXACTLY mode, such as wrap_content, falls back to 206dp whatever limit the
        // parent gives.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize.toFloat()
        } else {
            viewWidth = DensityUtil.dpToPx(206f).toFloat()
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize.toFloat()
        } else {
            viewHeight = DensityUtil.dpToPx(206f).toFloat()
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
        // Seeding only when empty stops later remeasures from adding duplicates; for example, a
        // width of 600 gives 600, 462 and 276.
        if (initialRadii.size == 0) {
            initialRadii.add(viewWidth.toInt())
            initialRadii.add((viewWidth * 0.77).toInt())
            initialRadii.add((viewWidth * 0.46).toInt())
            radii.addAll(initialRadii)
        }
    }
}
