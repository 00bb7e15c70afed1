/*
 * Draws one line of watermark text as a view that can be moved and resized, and keeps its geometry
 * in a WaterFontEntity.Font record. The entity holds unscaled values in two sets:
 * x/y/width/height/fontSize for portrait, and the cross-prefixed fields for landscape. setScale
 * copies the set chosen by orientation into view-space fields multiplied by the scale, and drags
 * or resizes write back values divided by it. In edit mode onDraw adds a border plus close and
 * resize icons, whose rectangles onTouchEvent then uses for hit testing. Position and size changes
 * go out through OnWatermarkListener as scaled view-space values.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity
import com.solnero.androidhudunvideo.model.enum_.WatermarkFont
import com.solnero.androidhudunvideo.util.ProjectUtil

import java.io.Serializable
import java.util.regex.Pattern

import kotlin.jvm.JvmOverloads

class WatermarkTextView @JvmOverloads constructor(context: Context?, entiy: WaterFontEntity.Font?, onWatermarkListener: OnWatermarkListener, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context!!, attrs, defStyleAttr), Serializable {
    /**
     * When true, onDraw shows the border and icons and ACTION_MOVE drags or resizes; when false,
     * move events are not consumed.
     */
    var onEdit: Boolean = false
    var entiy: WaterFontEntity.Font? = null
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var tempX: Float = 0.toFloat()
    private var tempY: Float = 0.toFloat()
    private var round: Bitmap
    private var roundRect: Rect
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var minSize: Int = 0
    private var isShowTool: Boolean = false
    private var closeView: Bitmap
    private var changeView: Bitmap
    private var closeRect: Rect
    private var changeRect: Rect
    /**
     * Set on ACTION_DOWN: 2 for the resize icon, 1 for the close icon, 0 for the text body; it
     * holds -1 until the first touch.
     */
    private var touchType: Int = 0
    private var touchTime: Int = 0
    private var endColor: Int = 0
    var borderColor: Int = 0
    private var lineWidth: Float = 0.toFloat()
    private var fontSize: Int = 0
    /**
     * Position in scaled view space; the entity stores it divided by scale.
     */
    private var viewX: Int = 0
    private var viewY: Int = 0
    private var isAlter: Boolean = false
    private var xMinWidth: Int = 0
    private var minWidth: Int = 0
    /**
     * Factor between entity values and view values; it stays 1 until setScale runs.
     */
    private var scale: Float = 0.toFloat()
    /**
     * Icon side in pixels; spacing is half of it, so a border drawn at spacing runs through the
     * icon centres.
     */
    private var icoWidth: Int = 0
    var spacing: Int = 0
    /**
     * Set when a drag moved the pointer, so ACTION_UP does not treat the gesture as a tap.
     */
    private var ismove: Boolean = false
    /**
     * Right and bottom limits for the view's edges. Both are 0 until setScale, so before that
     * every drag step is reverted and every growth is refused.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0
    private var onWatermarkListener: OnWatermarkListener? = null
    private val displayMetrics: DisplayMetrics
    /**
     * Selects which entity set, cross fields or plain ones, is read and written.
     */
    private var landscape: Boolean = false
    private var screenfull: Boolean = false
    private val mHandler: Handler
    private val touchRun: Runnable

    /**
     * Never null: with no entity it returns a new default Font on each read, not one kept by the
     * view.
     */
    val data: WaterFontEntity.Font
        get() = if (entiy != null) entiy!! else WaterFontEntity.Font()

    /**
     * Derives crossX/crossY from the portrait position by keeping the centre's share of the
     * screen. Example, portrait 1080x1920: x=500 and width=200 give centre 600,
     * pro=600/1080≈0.556 and pro_width≈1066.7, so crossX=(1066.7-100).toInt()=966.
     */
    fun initViewCenter() {
        val viewCenterX: Int
        val viewCenterY: Int
        val realWidth: Int
        val realHeight: Int
        val pro: Float
        val pro2: Float
        val pro_width: Float
        val pro_height: Float
        viewCenterX = entiy!!.x!! + entiy!!.width!! / 2
        viewCenterY = entiy!!.y!! + entiy!!.height!! / 2

        if (landscape) {
            realWidth = ProjectUtil.getScreenWidth(context)
            realHeight = ProjectUtil.getScreenHeight(context)
            pro = viewCenterX / realWidth.toFloat()
            pro2 = viewCenterY / realHeight.toFloat()
            pro_width = realHeight * pro
            pro_height = realWidth * pro2
        } else {
            realWidth = ProjectUtil.getScreenWidth(context)
            realHeight = ProjectUtil.getScreenHeight(context)
            pro = viewCenterX / realWidth.toFloat()
            pro2 = viewCenterY / realHeight.toFloat()
            pro_width = realHeight * pro
            pro_height = realWidth * pro2
        }
        // Within 20 px of the left edge the position is copied as is. Within 20 px of the right
        // edge the text is pinned to the right side of the rotated screen, whose width is
        // realHeight. Example: realWidth 1080, x 900 and width 200 leave a gap of -20, so crossX =
        // 1920 - 200 = 1720.
        if (entiy!!.x!! < 20) {
            entiy!!.crossX = entiy!!.x!!
        } else if (realWidth - (entiy!!.x!! + entiy!!.width!!) < 20) {
            entiy!!.crossX = realHeight - entiy!!.width!!
        } else {
            entiy!!.crossX = (pro_width - entiy!!.width!! / 2).toInt()
        }
        if (entiy!!.y!! < 20) {
            entiy!!.crossY = entiy!!.y!!
        } else if (realHeight - (entiy!!.y!! + entiy!!.height!!) < 20) {
            entiy!!.crossY = realWidth - entiy!!.height!!
        } else {
            entiy!!.crossY = (pro_height - entiy!!.height!! / 2).toInt()
        }

        // This second pass overrides the first, so a negative x or y becomes 0 instead of being
        // copied.
        if (entiy!!.x!! < 0) {
            entiy!!.crossX = 0
        } else if (realWidth - (entiy!!.x!! + entiy!!.width!!) < 20) {
            entiy!!.crossX = realHeight - entiy!!.width!!
        }

        if (entiy!!.y!! < 0) {
            entiy!!.crossY = 0
        } else if (realHeight - (entiy!!.y!! + entiy!!.height!!) < 20) {
            entiy!!.crossY = realWidth - entiy!!.height!!
        }
    }

    /**
     * Estimates the text box without measuring glyphs. A character in U+4E00–U+9FA5 counts as
     * fontSize and any other as fontSize/2, and 4*spacing pads both axes. Example: fontSize 40,
     * spacing 20 and "ab中" give 20+20+40=80, so width is 160 and height is 120. It reads fontSize
     * and spacing, so callers must set those first.
     */
    fun initWidthAndHeight() {
        viewWidth = 0
        for (i in 0..entiy!!.textFont!!.length - 1) {
            if (isContainChinese(entiy!!.textFont!![i].toString())) {
                viewWidth += fontSize
            } else {
                viewWidth += fontSize / 2
            }
        }
        this.viewWidth += this.spacing * 4
        // Empty text adds nothing, so the width falls back to the padding alone.
        if (viewWidth <= spacing * 4) {
            viewWidth = spacing * 4
        }
        this.viewHeight = fontSize + spacing * 4
    }

    /**
     * Returns true when any character of str lies in U+4E00–U+9FA5; initWidthAndHeight calls it
     * with one character at a time.
     */
    fun isContainChinese(str: String?): Boolean {
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(str)
        return m.find()
    }

    init {
        // The constructor parameter shadows the property; this copies it in after the property's
        // null initializer has run.
        this.entiy = entiy
        round = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
        this.roundRect = Rect()
        minSize = DensityUtil.instance.dpToPxInt(80f)
        isShowTool = true
        closeView = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_close)
        changeView = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_change)
        closeRect = Rect()
        changeRect = Rect()
        touchType = -1
        endColor = Color.RED
        borderColor = Color.WHITE
        lineWidth = 3f
        minWidth = xMinWidth
        scale = 1f
        // icoWidth comes from the decoded close icon, so that bitmap must be loaded before spacing
        // is derived.
        icoWidth = closeView.width
        spacing = (icoWidth / 2).toInt()
        this.onWatermarkListener = onWatermarkListener
        displayMetrics = Resources.getSystem().getDisplayMetrics()

        // A supplied entity's size and position are adopted as stored, unscaled, since scale is
        // still 1.
        if (this.entiy != null) {
            viewWidth = this.entiy!!.width!!
            viewHeight = this.entiy!!.height!!
            fontSize = this.entiy!!.fontSize!!
            viewX = this.entiy!!.x!!
            viewY = this.entiy!!.y!!
            onWatermarkListener.onInitialized(this, viewWidth, viewHeight, viewX, viewY)
        } else {
            // With no entity, a default one is built and centred. x and y are centred on the
            // portrait screen, and crossX and crossY use the swapped dimensions for landscape.
            // fontSize is set before initWidthAndHeight because the width depends on it.
            this.entiy = WaterFontEntity.Font()
            fontSize = this.entiy!!.fontSize!!
            initWidthAndHeight()
            // scale is 1 here, so the division leaves the values unchanged.
            this.entiy!!.width = this.viewWidth / scale.toInt()
            this.entiy!!.height = this.viewHeight / scale.toInt()
            this.entiy!!.fisrtCreate = false
            this.entiy!!.x = (ProjectUtil.getScreenWidth(this.context) / 2 - this.entiy!!.width!! / 2)
            this.entiy!!.y = ProjectUtil.getScreenHeight(this.context) / 2 - this.entiy!!.height!! / 2
            this.entiy!!.crossX = (ProjectUtil.getScreenHeight(this.context) / 2 - this.entiy!!.width!! / 2)
            this.entiy!!.crossY = ProjectUtil.getScreenWidth(this.context) / 2 - this.entiy!!.height!! / 2
            onWatermarkListener.onInitialized(this, viewWidth, viewHeight, viewX, viewY)
        }
        // Handler() binds to the looper of the thread that constructs the view.
        mHandler = Handler()
        // Hides the tool icons after three ticks of one second each
        touchRun = object : Runnable {
            override fun run() {
                touchTime = touchTime + 1
                if (touchTime == 3) {
                    isShowTool = false
                    invalidate()
                }
                mHandler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Switches edit mode and redraws; a tap in ACTION_UP calls this before asking the listener for
     * the editor.
     */
    fun onEditFous(isEdit: Boolean) {
        onEdit = isEdit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The border is inset by spacing on all sides, which puts its corners at the centres of
        // the icon squares drawn at top-left (close) and bottom-right (resize).
        if (onEdit) {
            val paint = Paint()
            paint.setStrokeWidth(lineWidth)
            paint.setColor(borderColor)
            canvas.drawLine(0f + spacing, 0f + spacing, 0f + spacing, viewHeight - spacing.toFloat(), paint)
            canvas.drawLine(0f + spacing, 0f + spacing, viewWidth.toFloat() - spacing, 0f + spacing, paint)
            canvas.drawLine(0f + spacing, viewHeight.toFloat() - spacing, viewWidth.toFloat() - spacing, viewHeight.toFloat() - spacing, paint)
            canvas.drawLine(viewWidth.toFloat() - spacing, 0f + spacing, viewWidth.toFloat() - spacing, viewHeight.toFloat() - spacing, paint)
            // These rectangles are only set here, so until a frame is drawn in edit mode they are
            // empty and no touch can hit an icon.
            changeRect.set(viewWidth - icoWidth, viewHeight - icoWidth, viewWidth, viewHeight)
            closeRect.set(0, 0, icoWidth, icoWidth)
            canvas.drawBitmap(changeView, null, changeRect, null)
            canvas.drawBitmap(closeView, null, closeRect, null)
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val entity = this.entiy!!
        entity.fontType?.let{
            // A typeface is loaded from assets on every draw for any font other than the system
            // one.
            if(it != WatermarkFont.FONT_SYSTEM)
                paint.setTypeface(Typeface.createFromAsset(context.assets, it.path))
        }
        paint.color = entity.fontColor!!
        paint.textSize = fontSize.toFloat()
        // The text starts at 2*spacing, one icon width in. The baseline viewHeight/2 + fontSize/3
        // roughly centres it; for example, height 120 and font 40 give 60+13=73.
        canvas.drawText(entity.textFont!!, spacing.toFloat()*2, (viewHeight/2 + fontSize/3).toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        "是否全屏"+screenfull
        // In full-screen mode nothing is consumed, so touches pass to views underneath.
        if (screenfull) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE ->
                if (onEdit) {
                    val temp_X: Int
                    val temp_Y: Int
                    if (touchType == 0) {
                        // A delta of at least 0.3 px on either axis, in either direction, marks a
                        // move. A move stops ACTION_UP from opening the editor.
                        if (Math.abs(event.rawX - lastX) >= 0.3 || Math.abs(event.rawY - lastY) >= 0.3)
                            ismove = true
                        temp_X = this.viewX
                        temp_Y = this.viewY
                        // Raw coordinates give the finger's screen position, which does not shift
                        // when the view itself is moved.
                        this.viewX += (event.rawX - lastX).toInt()
                        this.viewY += (event.rawY - lastY).toInt()
                        // Crossing the right or bottom limit undoes the whole step rather than
                        // clamping, while going below 0 clamps. Example: maxWidth 1000, width 200,
                        // x 790 and a +20 step give 1010, so x stays 790.
                        if (viewX + viewWidth >= maxWidth)
                            this.viewX = temp_X
                        else if (viewX <= 0)
                            this.viewX = 0

                        if (viewY + viewHeight >= maxHeight)
                            this.viewY = temp_Y
                        else if (viewY <= 0)
                            this.viewY = 0

                        // The entity gets the unscaled position after the bounds check, so it
                        // matches the view.
                        if (landscape) {
                            entiy?.crossX = (viewX / scale).toInt()
                            entiy?.crossY = (viewY / scale).toInt()
                        } else {
                            entiy?.x = (viewX / scale).toInt()
                            entiy?.y = (viewY / scale).toInt()
                        }
                        onWatermarkListener?.onPositionChanged(this, viewX, viewY)
                    } else if (touchType == 2) {
                        //改变文字大小
                        val temp_X = event.rawX - lastX
                        val temp_Width = this.viewWidth
                        val temp_Height = this.viewHeight
                        val temp_fontSize = fontSize
                        // A move event with at least 3 px of horizontal travel changes the font by
                        // 2. lastX is updated on every event, so a slow drag of under 3 px per
                        // event never resizes.
                        if (temp_X >= 3)
                            this.fontSize += 2
                        else if (temp_X <= -3)
                            this.fontSize -= 2

                        // These bounds tests use the width and height from before this step.
                        // Restoring fontSize is what cancels the change, because
                        // initWidthAndHeight below rebuilds both dimensions from it.
                        if (viewX + viewWidth >= maxWidth && temp_X > 0) {
                            viewWidth = temp_Width
                            fontSize = temp_fontSize
                        }

                        if (viewY + viewHeight >= maxHeight && temp_X > 0) {
                            viewHeight = temp_Height
                            fontSize = temp_fontSize
                        }

                        // Shrinking is undone once the width is already at or below minWidth, or
                        // the font would reach 0.
                        if ((this.viewWidth <= minWidth || fontSize <= 0) && temp_X < 0) {
                            viewWidth = temp_Width
                            viewHeight = temp_Height
                            fontSize = temp_fontSize
                        }
                        initWidthAndHeight()
                        if (landscape) {
                            // Stored unscaled; for example, fontSize 60 at scale 0.5 is saved as
                            // 120.
                            entiy?.crossWidth = (viewWidth / scale).toInt()
                            entiy?.crossHeight = (viewHeight / scale).toInt()
                            entiy?.crossFontSize = (fontSize / scale).toInt()
                        } else {
                            entiy?.width = (viewWidth / scale).toInt()
                            entiy?.height = (viewHeight / scale).toInt()
                            entiy?.fontSize = (fontSize / scale).toInt()
                        }
                        onWatermarkListener?.onSizeChanged(this, viewWidth, viewHeight)
                    }
                    // lastX and lastY advance on every move, so each step is measured from the
                    // previous event.
                    lastX = event.rawX
                    lastY = event.rawY
                } else {
                    return false
                }
            MotionEvent.ACTION_DOWN -> {
                // event.x and event.y are local coordinates, used for the icon hit test; rawX and
                // rawY feed the move deltas.
                tempX = event.x
                tempY = event.y
                lastX = event.rawX
                lastY = event.rawY
                // 2: resize icon, 1: close icon, 0: drag the text
                if (onEdit && changeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 2
                } else if (onEdit && closeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 1
                } else {
                    // Only a touch on the body resets ismove; icon touches leave it as the last
                    // gesture set it.
                    touchType = 0
                    ismove = false
                }

            }
            // Outside edit mode, a tap on the text without movement enters edit mode and asks the
            // listener to open the editor.
            MotionEvent.ACTION_UP -> if (!onEdit) {
                if (touchType == 0  && !ismove) {
                    onEditFous(true)
                    onWatermarkListener?.onEditRequested(this, data)
                }
            } else {
                val x = event.x
                val y = event.y
                // Close is decided by where the finger lifts, not by touchType, so a press that
                // starts elsewhere but ends on the icon still closes.
                if (closeRect.contains(x.toInt(), y.toInt())) {
                    onWatermarkListener?.onCloseClicked(this)
                } else {
                    if (touchType == 0  && !ismove) {
                        onEditFous(true)
                        onWatermarkListener?.onEditRequested(this, data)
                    }
                }
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
        // view.
        return true
    }

    /**
     * Stores the picker positions on the entity alongside the colour, then redraws.
     */
    fun setColor(color: Int, x: Float, y: Float, progressX: Float) {
        entiy!!.fontColor = color
        entiy!!.colordiskX = x
        entiy!!.colordiskY = y
        entiy!!.colorprogressX = progressX
        invalidate()
    }

    fun setFontType(font: WatermarkFont){
        entiy!!.fontType = font
        invalidate()
    }

    /**
     * Loads geometry from the orientation's entity fields multiplied by sc; for example, width 400
     * at sc 0.5 becomes 200. The icons scale with it, and initWidthAndHeight then replaces the
     * scaled width and height with values derived from the scaled font size. scale is stored
     * afterwards, since nothing before that reads it. The limits become valid here, and the
     * listener receives the new position and size.
     */
    fun setScale(sc: Float, maxwidth: Int, maxHeight: Int, landscape: Boolean, screenfull: Boolean) {
        this.landscape = landscape
        this.screenfull = screenfull
        this.entiy!!.let{
            if(landscape){
                this.viewWidth = (it.crossWidth!! * sc).toInt()
                this.viewHeight = (it.crossHeight!! * sc).toInt()
                this.viewX = (it.crossX!! * sc).toInt()
                this.viewY = (it.crossY!! * sc).toInt()
                this.fontSize = (it.crossFontSize!! * sc).toInt()
            }else{
                this.viewWidth = (it.width!! * sc).toInt()
                this.viewHeight = (it.height!! * sc).toInt()
                this.viewX = (it.x!! * sc).toInt()
                this.viewY = (it.y!! * sc).toInt()
                this.fontSize = (it.fontSize!! * sc).toInt()
            }
        }
        icoWidth = (closeView.width * sc).toInt()
        spacing = icoWidth / 2
        minWidth = (xMinWidth * sc).toInt()
        initWidthAndHeight()
        scale = sc
        this.maxWidth = maxwidth
        this.maxHeight = maxHeight
        onWatermarkListener?.onPositionChanged(this, viewX, viewY)
        onWatermarkListener?.onSizeChanged(this, viewWidth, viewHeight)

        invalidate()
    }

    /**
     * Stores the text, then re-measures. If the new box would cross the right or bottom limit, the
     * old width or height is kept while the text still changes. A width at or below minWidth
     * restores the previous box.
     */
    fun setText(text: String){
        this.entiy!!.textFont = text
        val temp_Width = this.viewWidth
        val temp_Height = this.viewHeight
        val temp_fontSize = fontSize
        initWidthAndHeight()
        if (viewX + viewWidth >= maxWidth) {
            viewWidth = temp_Width
        }

        if (viewY + viewHeight >= maxHeight) {
            viewHeight = temp_Height
        }

        if (this.viewWidth <= minWidth) {
            viewWidth = temp_Width
            viewHeight = temp_Height
            fontSize = temp_fontSize
        }
        onWatermarkListener?.onSizeChanged(this, viewWidth, viewHeight)
        invalidate()
    }

    /**
     * Callbacks receive scaled view-space values. onInitialized is called from the constructor,
     * and onEditRequested receives the entity through data.
     */
    interface OnWatermarkListener {
        fun onPositionChanged(view: View, x: Int, y: Int)
        fun onCloseClicked(view: View)
        fun onSizeChanged(view: View, width: Int, height: Int)
        fun onInitialized(view: View, width: Int, height: Int, x: Int, y: Int)
        fun onEditRequested(view: View, data: WaterFontEntity.Font)
    }
}
