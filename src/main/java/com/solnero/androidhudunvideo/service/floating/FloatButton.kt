/*
 * Manages one overlay view in the WindowManager. setupView inflates it, wires dragging and
 * tapping, and places it a third of the way down the screen, so it must run before any icon or
 * time method touches the lateinit views. Recording callbacks go through setIcon, which remembers
 * the current icon in iconRes so showImage can restore it. After destroy, show and
 * updateFloatPosition do nothing and getView returns null.
 */
package com.solnero.androidhudunvideo.service.floating

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.UserLiveData
import kotlin.math.abs

/**
 * The floating record button. It shows the recording state and elapsed time, and for 2 s the
 * thumbnail of a new screenshot; when idle, the chosen float picture (GetLocalParam.floatEntity,
 * VIP only, as in FloatMenu). It can be dragged; a tap reports its window position.
 */
class FloatButton(context: Context, windowManager: WindowManager) :
    BaseFloating(context, windowManager) {

    private var view: View? = null
    private lateinit var ivIcon: ImageView
    private lateinit var tvTime: TextView
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var listener: ((Point) -> Unit)? = null
    private var iconRes = R.drawable.ico_float_static

    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    fun setupView() {
        view = LayoutInflater.from(context).inflate(R.layout.video3_float_button, null)
        ivIcon = view!!.findViewById(R.id.iv_video3_float_icon)
        tvTime = view!!.findViewById(R.id.tv_video3_float_time)
        layoutParams = createLayoutParams()
        layoutParams.y = screenHeight / 3
        var downX = 0f
        var downY = 0f
        var moved = false
        view!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores where the finger holds the button: with the button at x=100 and a
                    // press at rawX=130, downX is 30, so moves keep that point under the finger.
                    downX = event.rawX - layoutParams.x
                    downY = event.rawY - layoutParams.y
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Continuing the example, rawX=145 gives x=115, 15 px from the old 100, so
                    // dragging starts; once moved is set, every later move follows the finger
                    // until the next ACTION_DOWN.
                    val x = (event.rawX - downX).toInt()
                    val y = (event.rawY - downY).toInt()
                    // A move under 10 px still counts as a tap.
                    if (moved || abs(x - layoutParams.x) > 10 || abs(y - layoutParams.y) > 10) {
                        moved = true
                        layoutParams.x = x
                        layoutParams.y = y
                        windowManager.updateViewLayout(view, layoutParams)
                    }
                }
                // A press with no drag reports the button's current window position. Returning
                // true consumes every touch, so no click listener on the view would fire.
                MotionEvent.ACTION_UP -> if (!moved) listener?.invoke(Point(layoutParams.x, layoutParams.y))
            }
            true
        }
        windowManager.addView(view, layoutParams)
        showFloatingImage()
    }

    fun getView(): View? = view

    fun show(visibility: Int) {
        view?.visibility = visibility
    }

    fun setOnFloatButtonListener(listener: (Point) -> Unit) {
        this.listener = listener
    }

    fun setElapsedTime(time: String) {
        tvTime.text = time
        // An empty string hides the label instead of showing a blank one.
        tvTime.visibility = if (time.isEmpty()) View.GONE else View.VISIBLE
    }

    // 截屏后在按钮上展示截屏的图片，2 秒后恢复
    fun showImage(bmp: Bitmap) {
        ivIcon.setImageBitmap(bmp)
        // The restore reads iconRes when it runs, so a state change during the 2 s wins. For
        // example, if recording stops meanwhile, the idle picture returns, not the older icon.
        view?.postDelayed({ setIcon(iconRes) }, 2000)
    }

    // 带图片的悬浮窗：空闲时的图标
    fun showFloatingImage() {
        val entity = GetLocalParam.floatEntity
        val icons = entity.floatIco
        // A custom picture needs all three: a VIP user, a chosen index other than 0, and a
        // non-null icon list. Index 0 always gives the built-in drawable.
        val picture = if (UserLiveData.getInstance().value.isUserVip && entity.floatIndex != 0 && icons != null) {
            BitmapFactory.decodeFile(icons[entity.floatIndex])
        } else {
            null
        }
        // decodeFile returns null for a missing or undecodable file, which also falls back to
        // ico_float_static.
        if (picture != null) ivIcon.setImageBitmap(picture) else ivIcon.setImageResource(R.drawable.ico_float_static)
    }

    fun onCountdown() = setIcon(R.drawable.ico_float_begin)

    /**
     * onRecordBegin and onRecordStart set the same stop icon.
     */
    fun onRecordBegin() = setIcon(R.drawable.ico_float_stop)

    fun onRecordStart() = setIcon(R.drawable.ico_float_stop)

    fun onRecordPause() = setIcon(R.drawable.ico_float_pause_meau_s)

    fun onRecordStop() = setIcon(R.drawable.ico_float_static)

    private fun setIcon(res: Int) {
        iconRes = res
        // The idle icon is never set directly: it goes through showFloatingImage so the chosen
        // picture can replace it.
        if (res == R.drawable.ico_float_static) showFloatingImage() else ivIcon.setImageResource(res)
    }

    // 屏幕旋转后把按钮拉回屏幕内
    fun updateFloatPosition() {
        val v = view ?: return
        val metrics = context.resources.displayMetrics
        // coerceIn needs min ≤ max, hence maxOf(0, …) when the view is larger than the screen.
        // Example: width 1080, view 150, x=1500 after rotation clamps to 930.
        layoutParams.x = layoutParams.x.coerceIn(0, maxOf(0, metrics.widthPixels - v.width))
        layoutParams.y = layoutParams.y.coerceIn(0, maxOf(0, metrics.heightPixels - v.height))
        windowManager.updateViewLayout(v, layoutParams)
    }

    fun destroy() {
        // removeViewImmediate detaches at once; nulling view makes a second destroy a no-op.
        view?.let { windowManager.removeViewImmediate(it) }
        view = null
    }
}
