/*
 * Dims its children under a half-transparent black background and cuts one rounded rectangle out
 * of the result so whatever lies behind shows through. dispatchDraw lets the children draw first
 * and then erases the highlight area with a CLEAR xfermode. The software layer set in init gives
 * that erase an offscreen buffer to act on.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class PartTransparencyView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private var highlightRect: RectF? = null
    private var cornerRadius: Int = 0

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        maskPaint.apply {
            isAntiAlias = true
            xfermode = clearXfermode
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Nothing is cut out until this is called; the radius is in pixels and is used for both corner
     * axes.
     */
    fun setHighlightRect(rectF: RectF, radius: Int) {
        this.highlightRect = rectF
        this.cornerRadius = radius
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        highlightRect?.let {
            // CLEAR zeroes every pixel under the shape, so the children and the dim background
            // alike are removed there.
            canvas.drawRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), maskPaint)
        }
    }
}
