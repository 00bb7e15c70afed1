/*
 * Draws the overlay of a floating camera window: four tool icons inset from the corners and a
 * coloured frame. Touches become drag, resize, close, flip-camera and border requests, which go to
 * a single listener. onDraw lays out the icon rectangles on each pass, and onTouchEvent hit-tests
 * those same rectangles, so icon hits depend on an earlier draw with the tools shown. A
 * self-reposting runnable counts idle ticks and hides the icons on the third one. Presses,
 * releases and visible redraws cancel and repost it.
 */
package com.solnero.androidhudunvideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.SurfaceView
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class FloatingCameraSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {
    /**
     * The view never moves or resizes itself; it only reports the wanted position or size to the
     * host through these callbacks.
     */
    interface OnFloatingSurfaceViewListener {
        fun onMove(x: Int, y: Int)
        fun onClose()
        fun onFlipCamera()
        fun onResize(width: Int, height: Int)
        fun onBorderClick()
        fun onResizeEnd()
        fun onDragEnd()
    }

    /**
     * Each icon is decoded once per instance and drawn at its own pixel size: close top-right,
     * zoom bottom-right, reversal top-left and border bottom-left.
     */
    private val closeBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_close)
    private val zoomBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_zoom)
    private val reversalBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_reversal)
    private val borderBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_float_border)

    /**
     * These bounds are refreshed by every draw while tools are shown. While tools are hidden they
     * keep stale bounds, but both touch paths check isShowTool before looking at them.
     */
    private val closeRect: Rect = Rect()
    private val zoomRect: Rect = Rect()
    private val reversalRect: Rect = Rect()
    private val borderRect: Rect = Rect()

    private val minSize = DensityUtil.instance.dpToPxInt(80.toFloat())

    /**
     * While true, onTouchEvent passes every event straight to the superclass, so nothing is
     * reported.
     */
    private var isShowColorDisk: Boolean = false
    private var isShowTool: Boolean = true

    private var downX = 0f
    private var downY = 0f

    /**
     * Gesture kind chosen on press. 0 drags and 1 resizes. -1 (a close or flip press) does
     * neither, so only the tap check on release can act.
     */
    private var touchEvent = -1
    /**
     * Set once a move passes the threshold and kept until release, so later small moves are still
     * reported.
     */
    private var isDrag = false
    private var lastRawX = 0f
    private var lastRawY = 0f

    private var listener: OnFloatingSurfaceViewListener? = null

    var borderColor = Color.WHITE

    // Border stroke width, also the inset of the tool icons
    private var paintMargin = 20F

    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    /**
     * Idle ticks counted by touchRun. The count is reset on press, on release and by
     * setIsShowTool.
     */
    private var tools = 0

    /**
     * Bound to the looper of the thread that builds the view, so touchRun runs there and may call
     * invalidate.
     */
    private val uiHandler: Handler = Handler()

    // Clamps the size between minSize and the shorter screen side
    private fun clampSize(size: Int): Int {
        // For example, with minSize at 220 px on a 1080×2340 screen, 150 becomes 220, 600 stays
        // 600 and 1500 becomes 1080.
        if (size < minSize) return minSize
        var screenSize = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        if (screenSize >= screenHeight) {
            screenSize = screenHeight
        }
        return if (size > screenSize) {
            screenSize
        } else {
            size
        }
    }

    // Sets the border colour and redraws
    fun updateBorderColor(borderColor: Int) {
        this.borderColor = borderColor
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isShowTool) {
            closeRect.set(
                width - closeBitmap.width - paintMargin.toInt(),
                paintMargin.toInt(),
                width - paintMargin.toInt(),
                closeBitmap.height + paintMargin.toInt()
            )

            zoomRect.set(
                width - zoomBitmap.width - paintMargin.toInt(),
                height - zoomBitmap.height - paintMargin.toInt(),
                width - paintMargin.toInt(), height - paintMargin.toInt()
            )

            reversalRect.set(
                paintMargin.toInt(),
                paintMargin.toInt(),
                reversalBitmap.width + paintMargin.toInt(),
                reversalBitmap.height + paintMargin.toInt()
            )

            borderRect.set(
                paintMargin.toInt(),
                height - borderBitmap.height - paintMargin.toInt(),
                borderBitmap.width + paintMargin.toInt(),
                height - paintMargin.toInt()
            )

            canvas.drawBitmap(closeBitmap, null, closeRect, null)
            canvas.drawBitmap(zoomBitmap, null, zoomRect, null)
            canvas.drawBitmap(reversalBitmap, null, reversalRect, null)
            canvas.drawBitmap(borderBitmap, null, borderRect, null)

            // Each visible draw pushes the next tick one second out without resetting tools, so
            // redraws delay the countdown but keep its count.
            uiHandler.removeCallbacks(touchRun)
            uiHandler.postDelayed(touchRun, 1000)
        }

        // Border drawn as four lines along the edges
        val p = Paint().apply {
            strokeWidth = paintMargin
            color = borderColor
        }
        // Each line is centred on a view edge, so about half of the paintMargin-wide stroke falls
        // outside the bounds and is clipped.
        canvas.drawLine(0f, 0f, 0f, height.toFloat(), p)
        canvas.drawLine(0f, 0f, width.toFloat(), 0f, p)
        canvas.drawLine(0f, height.toFloat(), width.toFloat(), height.toFloat(), p)
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), height.toFloat(), p)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isShowColorDisk) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tools = 0
                uiHandler.removeCallbacks(touchRun)
                downX = event.x
                downY = event.y

                lastRawX = event.rawX
                lastRawY = event.rawY

                // With icons hidden, any press drags. Otherwise close and flip presses are
                // tap-only, zoom and border presses resize, and everything else drags.
                if (!isShowTool) {
                    touchEvent = 0
                } else if (closeRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = -1
                } else if (reversalRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = -1
                } else if (zoomRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = 1
                } else if (borderRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = 1
                } else {
                    touchEvent = 0
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Both axes must move more than 6 px from the press before reporting starts. After
                // that, isDrag keeps every move reported.
                if (abs(event.x - downX) > 6 && abs(event.y - downY) > 6 || isDrag) {
                    isDrag = true
                    if (touchEvent == 0) {
                        // This is the finger's screen point minus half the view size, which is the
                        // top-left corner that would centre the view under the finger.
                        listener?.onMove(
                            event.rawX.toInt() - width / 2,
                            event.rawY.toInt() - height / 2
                        )
                    } else if (touchEvent == 1) {
                        // Only the horizontal change since the previous event counts, and both
                        // sides get the result, so the view stays square. Width 400 with a 30 px
                        // move right gives 430, which is then clamped.
                        val size = clampSize((width + (event.rawX - lastRawX)).toInt())
                        listener?.onResize(size, size)
                    }
                }
                // These are updated on every move, including those below the threshold, so each
                // resize step uses one event's delta, not the distance from the press.
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                isDrag = false
                // A release within 6 px on both axes is a tap. With icons hidden, it shows them.
                // Otherwise close, flip and border fire their callbacks, and any other spot, the
                // zoom icon included, hides the icons.
                if (abs(upX - downX) < 6 && abs(upY - downY) < 6) {
                    if (!isShowTool) {
                        isShowTool = true
                        invalidate()
                    } else if (closeRect.contains(upX.toInt(), upY.toInt())) {
                        listener?.onClose()
                    } else if (reversalRect.contains(upX.toInt(), upY.toInt())) {
                        listener?.onFlipCamera()
                    } else if (borderRect.contains(upX.toInt(), upY.toInt())) {
                        listener?.onBorderClick()
                    } else {
                        isShowTool = !isShowTool
                        invalidate()
                    }
                }

                // Sent after every release, taps included, according to the gesture kind chosen at
                // press time. -1 presses send neither.
                if (touchEvent == 0) {
                    listener?.onDragEnd()
                } else if (touchEvent == 1) {
                    listener?.onResizeEnd()
                }
                tools = 0
                uiHandler.removeCallbacks(touchRun)
                uiHandler.postDelayed(touchRun, 3000)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Nothing is invalidated, so the change shows on the next draw. The countdown restarts only on
     * the next visible draw or release.
     */
    fun setIsShowTool(isShow: Boolean) {
        isShowTool = isShow
        tools = 0
        uiHandler.removeCallbacks(touchRun)
    }

    override fun onDetachedFromWindow() {
        uiHandler.removeCallbacks(touchRun)
        super.onDetachedFromWindow()
    }

    fun setOnFloatingSurfaceViewListener(onFloatingSurfaceViewListener: OnFloatingSurfaceViewListener?) {
        this.listener = onFloatingSurfaceViewListener
    }

    /**
     * This also hides the icons. Clearing the flag later does not bring them back; a tap does.
     */
    fun setShowColorDisk(isShow: Boolean) {
        isShowColorDisk = isShow
        isShowTool = false
        invalidate()
    }

    /**
     * Adds one tick per run and reposts itself a second later until removed. Only the tick that
     * reaches exactly 3 hides the icons; later ticks just count.
     */
    private val touchRun: Runnable = object : Runnable {
        override fun run() {
            tools += 1
            if (tools == 3) {
                isShowTool = false
                invalidate()
            }
            uiHandler.postDelayed(this, 1000)
        }
    }
}
