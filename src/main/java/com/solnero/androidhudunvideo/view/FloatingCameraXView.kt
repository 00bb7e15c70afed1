/*
 * Hosts a CameraX preview filling a floating window and paints close, resize and flip icons over
 * it. Touches become move, resize, close and flip requests for a single listener. dispatchDraw
 * sets the icon rectangles and onTouchEvent hit-tests them, checking isShowTool first so stale
 * bounds are ignored while icons are hidden. Icons start hidden and a tap toggles them. After each
 * release, a runnable ticks once a second, hides them on the third tick, then stops.
 */
package com.solnero.androidhudunvideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class FloatingCameraXView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val closeBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_close)
    private val zoomBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_zoom)
    private val reversalBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ico_float_camera_reversal)

    /**
     * Asks for a TextureView-backed preview, which renders as part of the view hierarchy rather
     * than in a separate surface.
     */
    val previewView: PreviewView = PreviewView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setPreferredImplementationMode(PreviewView.ImplementationMode.TEXTURE_VIEW)
    }

    /**
     * Must stay below the previewView declaration, since property initialisers and init blocks run
     * in source order.
     */
    init {
        addView(previewView)
    }

    private val closeRect: Rect = Rect()
    private val zoomRect: Rect = Rect()
    private val reversalRect: Rect = Rect()

    private val minSize = DensityUtil.instance.dpToPxInt(80.toFloat())

    /**
     * Starts hidden, so the first tap shows the icons.
     */
    private var isShowTool: Boolean = false

    private var downX = 0f
    private var downY = 0f


    /**
     * The view only reports positions and sizes through these callbacks and never changes its own
     * layout.
     */
    interface OnFloatingSurfaceViewListener {
        fun onMove(x: Int, y: Int)
        fun onClose()
        fun onFlipCamera()
        fun onResize(width: Int, height: Int)
        fun onResizeEnd()
        fun onDragEnd()
    }
    /**
     * 0 drags, 1 resizes from the zoom icon, and -1 (a close or flip press) leaves only the tap
     * check.
     */
    private var touchEvent = -1
    private var isDrag = false
    private var lastRawX = 0f
    private var lastRawY = 0f

    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    private var listener: OnFloatingSurfaceViewListener? = null

    private var tools = 0

    private val uiHandler: Handler = Handler()

    // Clamps the size between minSize and the shorter screen side
    private fun clampSize(size: Int): Int {
        // On a 720×1280 screen, a request of 1000 becomes 720 and 100 becomes minSize.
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

    /**
     * A ViewGroup with no background skips onDraw, so the icons are painted here after the
     * children, which puts them over the preview. They sit flush with the corners, and no timer is
     * reposted here.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isShowTool) {
            closeRect.set(
                width - closeBitmap.width,
                0,
                width,
                closeBitmap.height
            )

            zoomRect.set(
                width - zoomBitmap.width,
                height - zoomBitmap.height,
                width, height
            )

            reversalRect.set(
                0,
                0,
                reversalBitmap.width,
                reversalBitmap.height
            )

            canvas.drawBitmap(closeBitmap, null, closeRect, null)
            canvas.drawBitmap(zoomBitmap, null, zoomRect, null)
            canvas.drawBitmap(reversalBitmap, null, reversalRect, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tools = 0
                uiHandler.removeCallbacks(touchRun)
                downX = event.x
                downY = event.y
                lastRawX = event.rawX
                lastRawY = event.rawY

                // Icon areas count only while shown, so with icons hidden every press becomes a
                // drag.
                if (isShowTool && closeRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = -1
                } else if (isShowTool && reversalRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = -1
                } else if (isShowTool && zoomRect.contains(downX.toInt(), downY.toInt())) {
                    touchEvent = 1
                } else {
                    touchEvent = 0
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Reporting starts only after both axes exceed 6 px. onMove gets the top-left that
                // centres the view under the finger. onResize gets width plus this event's
                // horizontal delta, clamped, for both sides.
                if (abs(event.x - downX) > 6 && abs(event.y - downY) > 6 || isDrag) {
                    isDrag = true
                    if (touchEvent == 0) {
                        listener?.onMove(
                            event.rawX.toInt() - width / 2,
                            event.rawY.toInt() - height / 2
                        )
                    } else if (touchEvent == 1) {
                        val size = clampSize((width + (event.rawX - lastRawX)).toInt())
                        listener?.onResize(size, size)
                    }
                }
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                isDrag = false
                // On a tap, close and flip fire only while shown. Any other spot, including the
                // zoom icon, toggles the icons.
                if (abs(upX - downX) < 6 && abs(upY - downY) < 6) {
                    if (isShowTool && closeRect.contains(upX.toInt(), upY.toInt())) {
                        listener?.onClose()
                    } else if (isShowTool && reversalRect.contains(upX.toInt(), upY.toInt())) {
                        listener?.onFlipCamera()
                    } else {
                        isShowTool = !isShowTool
                        invalidate()
                    }
                }
                // Sent on every release, taps included, from the gesture kind chosen at press
                // time.
                if (touchEvent == 0) {
                    listener?.onDragEnd()
                } else if (touchEvent == 1) {
                    listener?.onResizeEnd()
                }
                tools = 0
                // With tools reset to 0, ticks land at 1, 2 and 3 s, and the third hides the
                // icons. The next press removes this post, so repeated touches do not stack
                // timers.
                uiHandler.postDelayed(touchRun, 1000)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Nothing is invalidated, so the change shows on the next draw. The countdown is cancelled but
     * tools is not reset here.
     */
    fun setIsShowTool(isShow: Boolean) {
        isShowTool = isShow
        uiHandler.removeCallbacks(touchRun)
    }

    fun setOnFloatingSurfaceViewListener(onFloatingSurfaceViewListener: OnFloatingSurfaceViewListener?) {
        this.listener = onFloatingSurfaceViewListener
    }

    override fun onDetachedFromWindow() {
        uiHandler.removeCallbacks(touchRun)
        super.onDetachedFromWindow()
    }

    /**
     * Reposts itself every second until the count reaches 3, when the icons are hidden.
     */
    private val touchRun: Runnable = object : Runnable {
        override fun run() {
            tools += 1
            if (tools == 3) {
                isShowTool = false
                invalidate()
            }
            if (tools < 3) {
                uiHandler.postDelayed(this, 1000)
            }
        }
    }
}
