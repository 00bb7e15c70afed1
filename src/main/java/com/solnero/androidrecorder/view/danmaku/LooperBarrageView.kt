/*
 * Scrolls image items from right to left across this ViewGroup and keeps re-adding the most recent
 * one. addBarrageItem inflates an item and measures it at its natural size. It lays the item out
 * at x 0 if first, or at the right edge otherwise, and slides it with a 20 s linear animation
 * before removing it on end or cancel. Each start also queues a delayed message on a main-looper
 * handler that holds the view only weakly; handling that message adds a non-first copy and
 * reschedules. viewWidth, taken in onMeasure, sets both the start edge and the travel distance.
 */
package com.solnero.androidrecorder.view.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.solnero.androidrecorder.R
import java.lang.ref.WeakReference

class LooperBarrageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Stays 0 until the first onMeasure, so items added before it start at x 0 and travel only
     * their own width.
     */
    private var viewWidth: Int = 0

    private val handler = BarrageHandler(this)

    private class BarrageHandler(looperBarrageView: LooperBarrageView) :
        Handler(Looper.getMainLooper()) {

        private val viewRef: WeakReference<LooperBarrageView> = WeakReference(looperBarrageView)

        fun sendBarrageDelayed(bean: BarrageBean, delayMillis: Long) {
            // At most one repeat is pending at a time, so only the bean most recently scheduled
            // keeps repeating.
            removeMessages(0)

            val msg = Message()
            msg.what = 0
            msg.obj = bean

            sendMessageDelayed(msg, delayMillis)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val looperBarrageView = viewRef.get()
                if (looperBarrageView != null) {
                    val bean = msg.obj as BarrageBean

                    // Repeats are always non-first, so every later copy enters from the right
                    // edge. None is added while the view is detached, so it can be let go; the
                    // loop goes on if it is attached again.
                    if (looperBarrageView.isAttachedToWindow) {
                        looperBarrageView.addBarrageItem(BarrageBean(bean.resId, false, false))
                    }

                    // addBarrageItem, if run, has just queued a 4300 ms message; this call removes
                    // it, so repeats come every 12 s.
                    sendBarrageDelayed(bean, 12000)
                }
            }
        }
    }

    private fun startBarrage(barrageView: View, bean: BarrageBean) {
        //view需要提前测量好
        barrageView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val width = barrageView.measuredWidth
        val height = barrageView.measuredHeight

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 20000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val fraction = animation.animatedFraction
                // Example: viewWidth 1080 and width 200 give 640 at fraction 0.5, so a non-first
                // item sits at left 440; at 1.0 it reaches -200, just off the left edge.
                val moveDistance = ((viewWidth + width) * fraction).toInt()
                if (bean.isFirst) {
                    moveBarrageView(barrageView, 0, moveDistance, width, height)
                } else {
                    moveBarrageView(barrageView, viewWidth, moveDistance, width, height)
                }
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animator.cancel()
                removeView(barrageView)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator.cancel()
                removeView(barrageView)
            }
        })
        addView(barrageView)

        // Placed here directly because onLayout does nothing; later positions come only from the
        // update listener.
        if (bean.isFirst) {
            barrageView.layout(0, 0, width, height)
        } else {
            barrageView.layout(viewWidth, 0, width + viewWidth, height)
        }

        animator.start()
        // For a direct addBarrageItem call the first repeat comes after 4300 ms, unless another
        // item is added before then and replaces it.
        handler.sendBarrageDelayed(bean, 4300)
    }

    private fun createBarrageView(bean: BarrageBean): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, then measured with UNSPECIFIED specs in startBarrage, so the
        // item takes its content size.
        val barrageView: View = inflater.inflate(R.layout.item_barrage_view, null, false)
        val imageView = barrageView.findViewById<ImageView>(R.id.image)
        imageView.setImageResource(bean.resId)
        return barrageView
    }

    private fun moveBarrageView(
        barrageView: View,
        left: Int,
        moveDistance: Int,
        width: Int,
        height: Int
    ) {
        // Only the horizontal position changes; the item always spans from y 0 to its measured
        // height.
        val start = left - moveDistance
        barrageView.layout(start, 0, start + width, height)
    }

    fun addBarrageItem(bean: BarrageBean) {
        val barrage = createBarrageView(bean)
        startBarrage(barrage, bean)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    companion object
}
