/*
 * Runs a draggable floating button in its own WindowManager window. Dragging moves the window by
 * the finger's screen delta, and release snaps it to the nearer side edge. A press posts
 * longPressTouchRun for the system long-press timeout; release or cancel removes it and collapses
 * the window to wrap content. iconView is laid out at the window's coordinates, so it keeps its
 * screen spot when the window grows to full screen. Every touch resets the idle count and restores
 * full opacity.
 */
package com.solnero.androidhudunvideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.solnero.androidhudunvideo.util.ProjectUtil
import kotlin.math.abs

/**
 * 可以移动的FrameLayout
 *
 */
@SuppressLint("ViewConstructor")
class FloatingFrameLayout protected constructor(context: Context) : FrameLayout(context) {

    /**
     * Every lateinit field here must be assigned before the first touch or applyExpanded call.
     * Reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var toolView: ImageView
    private lateinit var iconView: ImageView
    private lateinit var windowManager: WindowManager
    private lateinit var layoutParams: WindowManager.LayoutParams

    fun getWindowManager(): WindowManager {
        return windowManager
    }

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var lastX = 0f
    private var lastY = 0f

    private var idleSeconds = 0

    private lateinit var handler: Handler
    private lateinit var longPressTouchRun: Runnable  //定时长按判断

    /**
     * True makes the window full screen and shows toolView; false shrinks it to wrap content and
     * hides toolView. Both paths push layoutParams through updateViewLayout.
     */
    private fun applyExpanded(isShow: Boolean) {
        if (isShow) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            windowManager.updateViewLayout(this, layoutParams)
            toolView.visibility = View.VISIBLE
            //将图标移到窗口当前位置并刷新
            iconView.layout(
                layoutParams.x, layoutParams.y,
                layoutParams.x + iconView.width, layoutParams.y + iconView.height
            )
            iconView.visibility = GONE
            iconView.visibility = VISIBLE
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowManager.updateViewLayout(this, layoutParams)
            toolView.visibility = View.GONE
        }
    }

    /**
     * Expands the layout it points to. layout must be set before run, or run throws.
     */
    private class LongPressTouchRun : Runnable {
        lateinit var layout: FloatingFrameLayout
        override fun run() {
            layout.applyExpanded(true)
        }
    }

    /**
     * Once started, it reposts every second through layout.handler until removed. Only the fifth
     * tick since the last touch halves the icon's opacity, and dispatchTouchEvent restores it.
     */
    private class TouchRun : Runnable {
        lateinit var layout: FloatingFrameLayout
        override fun run() {
            layout.idleSeconds++       //变化小球的透明度
            if (layout.idleSeconds == 5) {
                layout.iconView.alpha = 0.5f //空闲5s半透明
            }
            layout.handler.postDelayed(this, 1000)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        idleSeconds = 0  //手动触控，就设置成0
        iconView.alpha = 1.0f
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                this.lastX = ev.rawX
                this.lastY = ev.rawY
                downX = ev.rawX
                downY = ev.rawY
                // Posted on the view's own handler, so the removeCallbacks calls on release and
                // cancel can drop it.
                this.postDelayed(
                    this.longPressTouchRun,
                    ViewConfiguration.getLongPressTimeout().toLong()
                )
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = ev.rawX - this.lastX
                val diffY = ev.rawY - this.lastY
                // The window moves by the change since the previous event. The icon is laid out at
                // the same coordinates, so it tracks the finger while the window is full screen.
                layoutParams.x += (diffX).toInt()
                layoutParams.y += (diffY).toInt()
                windowManager.updateViewLayout(this, layoutParams)
                iconView.layout(
                    layoutParams.x, layoutParams.y,
                    layoutParams.x + iconView.width, layoutParams.y + iconView.height
                )
                this.lastX = ev.rawX
                this.lastY = ev.rawY
            }
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressTouchRun)
                applyExpanded(false)
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPressTouchRun) // 手指抬起移除延迟任务,要不然手指滑动的时候，长按监听任务也在跑
                applyExpanded(false) // 根据长按方法判断，还原
                val rawX = ev.rawX
                val rawY = ev.rawY
                // Snaps to the nearer side and keeps y. On a 1080 px screen with a 150 px icon,
                // releasing at rawX 300 gives x 0, and at rawX 700 gives 930.
                val x = if (rawX < ProjectUtil.getScreenWidth(this.context) / 2) {
                    0f
                } else {
                    (ProjectUtil.getScreenWidth(this.context) - iconView.width).toFloat()
                }
                layoutParams.x = x.toInt()
                windowManager.updateViewLayout(this, layoutParams)
                iconView.layout(
                    layoutParams.x, layoutParams.y,
                    layoutParams.x + iconView.width, layoutParams.y + iconView.height
                )

                //位移超过阈值时消费事件，不再分发
                if (abs(rawX - downX) > 6 || abs(rawY - downY) > 6) {
                    // Either axis moving over 6 px is enough. Children then never see this
                    // release, so a drag does not also click them.
                    return true
                }
            }
        }

        //分发事件，让内层的view消费后续事件
        return super.dispatchTouchEvent(ev)

    }
}
