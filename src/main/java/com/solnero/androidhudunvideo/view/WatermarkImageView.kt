/*
 * A custom View that shows a bitmap watermark, loaded from the image path in a
 * WaterFontEntity.Image, and lets the user select it by tapping, drag it, and resize it from a
 * corner handle while keeping its aspect ratio. Construction either sizes and centres the image on
 * first creation or restores stored values. setScale then maps the stored portrait fields, or the
 * cross fields in landscape, into view pixels. Touch moves write results back divided by that
 * scale, and every change is reported through OnWatermarkListener.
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
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.WaterFontEntity
import com.solnero.androidhudunvideo.util.ProjectUtil
import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * <p color=red><big>用于操作图片水印的自定义View</big></p>
 */

class WatermarkImageView @JvmOverloads constructor(
    context: Context?,
    data: WaterFontEntity.Image?,
    onWatermarkListener: OnWatermarkListener,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context!!, attrs, defStyle), Serializable {
    /**
     * Model holding two sets of geometry: x, y, width and height for portrait, and the cross
     * fields for landscape.
     */
    var data: WaterFontEntity.Image? = data
    private val round: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
    private val roundRect = Rect()
    private val minSize = DensityUtil.instance.dpToPxInt(80f)
    private var isShowTool = true
    private val closeView: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_close)
    private val changeView: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_change)
    /**
     * The bitmap drawn inside the border; data must be non-null here, or the !! throws during
     * construction.
     */
    var imageView: Bitmap = BitmapFactory.decodeFile(data!!.imagePath)
    /**
     * Both icon rects are set only in onDraw while onEdit is true, so hit tests use the last
     * edit-mode layout and stay empty until the first such draw.
     */
    private val closeRect = Rect()
    private val changeRect = Rect()

    /**
     * Chosen on ACTION_DOWN: 0 is a body tap or drag, 1 is the close icon, 2 is the resize handle,
     * and -1 means no touch yet.
     */
    private var touchType = -1

    private var endColor = Color.RED
    var borderColor = Color.WHITE
    private var lineWidth = 3f
    private var lastX = 0F
    private var lastY = 0F
    /**
     * xMinWidth is the unscaled minimum; minWidth becomes xMinWidth * scale in setScale and stays
     * 400 until then.
     */
    private val xMinWidth = 400
    private var minWidth = 400

    /**
     * Converts stored model geometry to view pixels (pixels = stored * scale) and back on moves
     * (stored = pixels / scale).
     */
    private var scale = 1f

    /**
     * 图片比例
     */
    private var imageScale = 1f


    /**
     * 操作图标的宽度
     */

    private var icoWidth = closeView.width.toInt()
    /**
     * Image and border are inset by half an icon, so each icon centres on a border corner; with a
     * 60 px icon the border runs from (30,30) to (w-30,h-30).
     */
    var spacing = icoWidth / 2
    private var tempX = 0F
    private var tempY = 0F
    /**
     * Selection state: when true the border and icons are drawn and drags and resizes are
     * accepted.
     */
    var onEdit = false
    /**
     * Distinguishes a drag from a tap, so that a drag's ACTION_UP does not select the view or
     * request an edit.
     */
    private var ismove = false
    private var onWatermarkListener: OnWatermarkListener? = null
    private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Current geometry in view pixels, reported to the listener.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var viewX = 0
    private var viewY = 0
    /**
     * Bounds supplied by setScale; while both are 0, every move and every enlargement is rejected.
     */
    private var maxWidth = 0
    private var maxHeight = 0
    /**
     * Selects whether the cross fields or the portrait fields are read and written.
     */
    private var landscape = false

    private var isAlter = false

    /**
     * When true, onTouchEvent returns false and ignores all touches.
     */
    private var screenfull = false

    init {
        this.onWatermarkListener = onWatermarkListener
        data?.let {
            imageView = BitmapFactory.decodeFile(it.imagePath)!!
            // Width-to-height ratio used to derive height while resizing; an 800x400 image gives
            // 2.0.
            imageScale = imageView?.width!! / imageView?.height!!.toFloat()

            // On first creation the size comes from the screen width and the image is centred;
            // afterwards the stored values are reused.
            if (data?.fisrtCreate!!) {
                val width = imageView.width
                //第一次显示
                viewWidth = ProjectUtil.run {
                    initSizeWidth(
                        width,
                        getScreenWidth(this@WatermarkImageView.context)
                    )
                }
                // Height follows the aspect ratio: width 400 with an 800x400 image gives 400 / 2 =
                // 200.
                viewHeight = (viewWidth / (imageView.width / imageView.height.toFloat())).toInt()
                // Both orientations start from the same size.
                data?.width = (viewWidth)
                data?.height = viewHeight
                data?.crossHeight = viewHeight
                data?.crossWidth = viewWidth
                // Cleared so that later constructions from the same entity restore the stored
                // geometry.
                data?.fisrtCreate = false
                //移动到正中间
                data?.x = ProjectUtil.getScreenWidth(this.context) / 2 - data?.width!! / 2
                data?.y = ProjectUtil.getScreenHeight(this.context) / 2 - data?.height!! / 2
                // The landscape position swaps the screen height and width so that it centres on
                // the rotated screen.
                data?.crossX = ProjectUtil.getScreenHeight(this.context) / 2 - data?.width!! / 2
                data?.crossY = ProjectUtil.getScreenWidth(this.context) / 2 - data?.height!! / 2

            } else {
                // Portrait values are read regardless of orientation; setScale replaces them with
                // the fields for the current orientation.
                viewWidth = data?.width!!
                viewHeight = data?.height!!
                viewX = data?.x!!
                viewY = data?.y!!
            }
            // Reports viewX and viewY, which the first-creation branch leaves at 0; the centred
            // position is held only in data.
            onWatermarkListener.onInitialized(this, viewWidth, viewHeight, viewX, viewY)

        }
    }

    fun initSizeHeight(height: Int, screenSize: Int): Int {
        return if (height > screenSize / 2) {
            initSizeHeight(height / 2, screenSize)
        } else {
            0
        }
    }

    /**
     * Halves the width until it is at most screeenSize / 2.3, returning minWidth if a halving
     * would go below it. With screen 1080 (limit about 469.6): 900 gives 450; 2000 goes to 1000,
     * then 500, then returns 400 because 250 < 400.
     */
    fun initSizeWidth(width: Int, screeenSize: Int): Int {
        var width = width
        if (width > screeenSize.toFloat() / 2.3) {
            if (width / 2 < minWidth) {
                return minWidth
            }
            width = initSizeWidth(width / 2, screeenSize)
        }
        return width
    }

    /**
     * 判断是否包含中文
     */
    fun isContainChinese(str: String?): Boolean {
        // True if at least one character falls in the range U+4E00 to U+9FA5.
        val p: Pattern = Pattern.compile("[\u4E00-\u9FA5]")
        val m: Matcher = p.matcher(str)
        return m.find()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var rect = Rect()
        // The bitmap is stretched into this inset rect, so the aspect ratio shown follows
        // viewWidth and viewHeight.
        rect.set(0 + spacing, 0 + spacing, viewWidth - spacing, viewHeight - spacing)
        canvas.drawBitmap(imageView, null, rect, null)
        if (onEdit) {
            val paint = Paint()

            paint.strokeWidth = lineWidth
            paint.color = borderColor


            // The four lines trace the inset rectangle's left, top, bottom and right sides.
            canvas.drawLine(
                0f + spacing,
                0f + spacing,
                0f + spacing,
                viewHeight.toFloat() - spacing, paint
            )

            canvas.drawLine(
                0f + spacing,
                0f + spacing,
                viewWidth.toFloat() - spacing,
                0f + spacing, paint
            )
            canvas.drawLine(
                0f + spacing,
                viewHeight.toFloat() - spacing,
                viewWidth.toFloat() - spacing,
                viewHeight.toFloat() - spacing, paint
            )
            canvas.drawLine(
                viewWidth.toFloat() - spacing,
                0F + spacing,
                viewWidth.toFloat() - spacing,
                viewHeight.toFloat() - spacing, paint
            )

            // The resize handle sits at the bottom-right corner and the close icon at the
            // top-left, each one icon wide.
            changeRect.set(
                viewWidth - icoWidth, viewHeight - icoWidth,
                viewWidth, viewHeight
            )
            closeRect.set(0, 0, icoWidth, icoWidth)


            canvas.drawBitmap(
                changeView,
                null,
                changeRect, null
            )
            canvas.drawBitmap(
                closeView,
                null,
                closeRect, null
            )

        }
    }

    /**
     * The Handler is created without a Looper argument, so it binds to the looper of the thread
     * that constructs the view.
     */
    private val mHandler = Handler()
    private var touchTime = 0


    /**
     * Each run increments touchTime; on the third run it clears isShowTool and redraws. It reposts
     * itself every 1000 ms, so it keeps running until removed from the handler.
     */
    private val touchRun = object : Runnable {
        override fun run() {
            touchTime++
            if (touchTime == 3) {
                isShowTool = false
                invalidate()
            }
            mHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Sets selection and redraws.
     */
    fun onEditFous(isEdit: Boolean) {
        onEdit = isEdit

        invalidate()


    }


    override fun onTouchEvent(event: MotionEvent): Boolean {


        if (screenfull) {
            return false
        }



        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                // Local coordinates are used for icon hit tests; raw screen coordinates are used
                // for deltas, because the view itself moves during a drag.
                tempX = event.x
                tempY = event.y

                lastX = event.rawX
                lastY = event.rawY

                // Icons respond only when the view is selected; any other touch is a body touch
                // and resets ismove.
                if (onEdit && changeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 2;
                } else if (onEdit && closeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 1;
                } else {
                    touchType = 0;
                    ismove = false
                }
            }
            // A tap without movement selects the view and requests an edit. In edit mode, lifting
            // inside the close rect closes the view whatever touchType was.
            MotionEvent.ACTION_UP -> {

                //抬起的时候再重新绘制
                if (!onEdit) {
                    if (touchType == 0 && !ismove) {
                        onEditFous(true)
                        onWatermarkListener?.onEditRequested(this, data!!)
                    }
                } else {
                    val event_x = event.x
                    val event_y = event.y
                    if (closeRect.contains(event_x.toInt(), event_y.toInt())) {
                        onWatermarkListener?.onClose(this)
                    } else if (touchType == 0 && !ismove) {

                        onEditFous(true)
                        onWatermarkListener?.onEditRequested(this, data!!)

                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {

                // Unselected views ignore moves; lastX and lastY are not updated here.
                if (!onEdit) {

                    return false
                }
                if (touchType == 0) {
                    // A step of at least 0.3 px in any direction marks the gesture as a drag,
                    // which keeps the touch-up from being taken as a tap.
                    if (Math.abs(event.rawX - lastX) >= 0.3 || Math.abs(event.rawY - lastY) >= 0.3) {
                        ismove = true
                    }
                    val tempViewX = viewX
                    val tempViewY = viewY

                    viewX += (event.rawX - lastX).toInt()
                    viewY += (event.rawY - lastY).toInt()
                    // Reaching the right bound restores the previous x rather than clamping. With
                    // maxWidth 1000 and width 300, x 690 plus 20 gives 1010, so x stays at 690.
                    // Otherwise x is clamped at 0; the same logic applies to y.
                    if (viewWidth + viewX >= maxWidth) {
                        viewX = tempViewX
                    } else if (viewX <= 0) {
                        viewX = 0
                    }
                    if (viewHeight + viewY >= maxHeight) {
                        viewY = tempViewY
                    } else if (viewY <= 0) {
                        viewY = 0
                    }
                  // Stored back unscaled: with scale 0.5, viewX 170 becomes 340.
                  if(landscape){
                      data?.crossX=(viewX/scale).toInt()
                      data?.crossY=(viewY/scale).toInt()
                  }else {

                      data?.x = (viewX / scale).toInt()
                      data?.y = (viewY / scale).toInt()
                  }

                    onWatermarkListener?.onPositionChanged(this, viewX, viewY)

                } else if (touchType == 2) {

                    // Only the horizontal delta drives the resize; height follows the ratio. Width
                    // 400 at ratio 2 dragged by 40 becomes 440x220.
                    var xLength = event.rawX - lastX
                    var yLength = event.rawY - lastY
                    val tempHeight = viewHeight
                    val tempSize = viewWidth
                    viewWidth += xLength.toInt()
                    viewHeight = (viewWidth / imageScale).toInt()



                    // Growth that reaches the right or bottom bound is undone, and shrinking to
                    // minWidth or below is undone, restoring both dimensions together.
                    if (viewX + viewWidth >= maxWidth && xLength > 0) {

                        viewWidth = tempSize
                        viewHeight = tempHeight
                    }
                    if (viewY + viewHeight >= maxHeight && xLength > 0) {
                        viewWidth = tempSize
                        viewHeight = tempHeight
                    }
                    if (viewWidth <= minWidth && xLength < 0) {
                        viewWidth = tempSize
                        viewHeight = tempHeight
                    }

                if(landscape){
                    data?.crossWidth=(viewWidth/scale).toInt()
                    data?.crossHeight=(viewHeight/scale).toInt()
                }else{
                    data?.width=(viewWidth/scale).toInt()
                    data?.height=(viewHeight/scale).toInt()
                }
                    onWatermarkListener?.onSizeChanged(this, viewWidth, viewHeight)
                }
                // Updated after each move so that every delta is measured from the previous event.
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Returning true keeps later events of the gesture coming to this view.
        return true
    }

    /**
     * Rebuilds the pixel geometry from the stored fields for the chosen orientation: crossWidth
     * 400 at scale 0.5 gives 200. It rescales the icons and the minimum width, reports position
     * and size, and redraws.
     */
    fun setScale(scale: Float, maxwidth: Int, maxHeight: Int, land: Boolean, screenFul: Boolean) {
        this.scale = scale
        landscape = land
        maxWidth = maxwidth
        this.maxHeight = maxHeight
        screenfull = screenFul
        if (land) {
            viewWidth = (data?.crossWidth!! * scale).toInt()
            viewHeight = (data?.crossHeight!! * scale).toInt()
            viewX = (data?.crossX!! * scale).toInt()
            viewY = (data?.crossY!! * scale).toInt()
        } else {
            viewWidth = (data?.width!! * scale).toInt()
            viewHeight = (data?.height!! * scale).toInt()
            viewX = (data?.x!! * scale).toInt()
            viewY = (data?.y!! * scale).toInt()

        }

        // A 60 px icon at scale 0.5 becomes 30 px, giving spacing 15.
        icoWidth = (closeView.width * scale).toInt()
        minWidth = (xMinWidth * scale).toInt()


        spacing = icoWidth / 2
        onWatermarkListener?.onPositionChanged(this, viewX, viewY)
        onWatermarkListener?.onSizeChanged(this, viewWidth, viewHeight)

        invalidate()
    }

    /**
     * Throws if data is null.
     */
    fun getDatas(): WaterFontEntity.Image {
        return data!!
    }

    interface OnWatermarkListener {

        /**
         * 初始化得到大小的抵用
         */
        fun onInitialized(view: View, width: Int, height: Int, x: Int, y: Int)

        /**
         * Position and size callbacks receive view-pixel values, not stored model values.
         */
        fun onPositionChanged(view: View, x: Int, y: Int)
        fun onSizeChanged(view: View, width: Int, height: Int)

        fun onClose(view: View)
        fun onEditRequested(par: View, imageEntity: WaterFontEntity.Image)

    }
}
