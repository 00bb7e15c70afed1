/*
 * A horizontal step slider for choosing among totalCount + 1 evenly spaced nodes, drawn as a
 * rounded bar split at a thumb, plus node bitmaps and the thumb bitmap. Init parses attributes and
 * builds the paints and bitmaps. onSizeChanged lays out points and places thumbX on
 * defaultPosition. onTouchEvent clamps and snaps thumbX while the finger moves and reports the
 * node index only on release or cancel; onDraw paints from thumbX and points. The view stops its
 * parent from intercepting the drag.
 */
package com.solnero.androidrecorder.view.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.DensityUtil

import kotlin.jvm.JvmOverloads

class PlayerSpeedView @JvmOverloads constructor(
     private var context: Context,
     attrs: AttributeSet? = null
) : View(context, attrs) {
    private var viewHeight = 0
    private var viewWidth = 0

    private var circleRadius = 0
    private var stepWidth = 0
    /**
     * Node index chosen by the last snap; getPointByX sets it, and setDefaultPosition does not.
     */
    private var selectedIndex = 0

    /**
     * Horizontal center of the thumb in view pixels, clamped in place by onDraw.
     */
    private var thumbX = 0f
    private var centerY = 0f
    private var changeListener: ((Int)->Unit)? = null

    //属性
    private var defaultPosition = 1
    /**
     * Steps between nodes: points holds totalCount + 1 entries, and zero here makes onSizeChanged
     * divide by zero.
     */
    private var totalCount = 5
    private var lineColor = Color.BLACK
    private var lineUnSelectColor = Color.BLACK
    private var circleColor = Color.WHITE

    /**
     * Rebuilt on each size change; onTouchEvent and onDraw index it directly, so both need a
     * layout pass first.
     */
    private val points = arrayListOf<Point>()

    // 默认线宽
    private var defaultLineWidth = 0
    // 默认小圆起点半径
    private var defaultCircleRadius = 0
    private var lineWidth = 0

    private lateinit var selectedLinePaint: Paint
    private lateinit var unselectedLinePaint: Paint
    private lateinit var circlePaint: Paint

    private lateinit var thumbBitmap : Bitmap
    private lateinit var unSelectBitmap : Bitmap
    private lateinit var selectBitmap : Bitmap

    /**
     * Uses closed ranges of half a step on each side and returns the first match, so an x exactly
     * between two nodes goes to the lower index. Example: stepWidth 174 with nodes at 105 and 279
     * gives ranges 18..192 and 192..366, so x 192 selects index 0.
     */
    private fun getPointByX(x: Float): Point? {
        val count = points.size
        //循环遍历获取点击事件所在点X 坐标与之头文件接近的点，并修改选中点索引值
        for (i in 0 until  count){
            val rangeLeft = points[i].x - (stepWidth / 2f)
            val rangeRight = points[i].x + (stepWidth / 2f)
            if (x in rangeLeft..rangeRight) {
                selectedIndex = i
                return points[i]
            }
        }
        return null
    }

    /**
     * Called only for attributes present in the layout, via getIndex in init; unset ones keep
     * their initial values, so totalCount stays 5 rather than this fallback of 6.
     */
    private fun applyAttribute(attr: Int, typedArray: TypedArray) {
        when(attr){
            R.styleable.PlayerSpeedView_lineColor -> {
                lineColor = typedArray.getColor(attr, Color.rgb(33,33,33))
            }
            R.styleable.PlayerSpeedView_lineUnSelectColor -> {
                lineUnSelectColor = typedArray.getColor(attr, Color.rgb(33,33,33))
            }
            R.styleable.PlayerSpeedView_circleColor -> {
                circleColor = typedArray.getColor(attr, Color.WHITE)
            }
            R.styleable.PlayerSpeedView_lineWidth -> {
                lineWidth = typedArray.getDimensionPixelSize(attr, defaultLineWidth)
            }
            R.styleable.PlayerSpeedView_circleRadiusA -> {
                // If circleRadiusA is not set, circleRadius keeps the 35dp default set in init. The
                // same value is the fallback for a present attribute.
                circleRadius = typedArray.getDimensionPixelSize(attr, defaultCircleRadius)
            }
            R.styleable.PlayerSpeedView_totalCount -> {
                totalCount = typedArray.getInteger(attr, 6)
            }
            R.styleable.PlayerSpeedView_defaultPosition -> {
                defaultPosition = typedArray.getInteger(attr, defaultPosition)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //防止断点X坐标小于起始小园半径
        if (thumbX < circleRadius) {
            thumbX = circleRadius.toFloat()
        }
        //防止断点X坐标大于（控件布局宽度 - 小圆半径）
        if (thumbX > viewWidth - circleRadius) {
            thumbX = viewWidth - circleRadius.toFloat()
        }
        // Half the bar height, also used as the corner radius of both bar rectangles.
        val lineOffset = DensityUtil.dp2px(context, 2.5f)
        // 画线
        canvas.drawRoundRect(
            points[0].x.toFloat()+selectBitmap.width /2f, (viewHeight /2f)-lineOffset,
            thumbX+selectBitmap.width /2f, (viewHeight /2f)+lineOffset, lineOffset.toFloat(),lineOffset.toFloat(),selectedLinePaint )
        // Both bar pieces are shifted by half a node bitmap width to match nodes drawn with their
        // left edge at point.x; the split falls at the thumb.
        canvas.drawRoundRect(
            (thumbX+selectBitmap.width /2f), (viewHeight /2f)-lineOffset,
            points[points.size - 1].x.toFloat()+selectBitmap.width /2f, (viewHeight /2f)+lineOffset, lineOffset.toFloat(),lineOffset.toFloat(),unselectedLinePaint )

        //画点和节点
        for (point in points){
            // Every node at or left of the thumb is drawn with selectBitmap.
            if (thumbX >= point.x){
                canvas.drawBitmap(selectBitmap, point.x.toFloat(),(viewHeight /2f)-(selectBitmap.width /2f), selectedLinePaint)
            } else{
                canvas.drawBitmap(unSelectBitmap, point.x.toFloat(),(viewHeight /2f)-(selectBitmap.width /2f), selectedLinePaint)
            }
        }
        //画Thumb
        canvas.drawBitmap(thumbBitmap, thumbX-(thumbBitmap.width /2f), centerY-(thumbBitmap.height /2f), circlePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        centerY = h/2f
        // Example: w 1080, circleRadius 105 and totalCount 5 give (1080 - 210) / 5 = 174, placing
        // nodes at 105, 279, 453, 627, 801 and 975.
        stepWidth = (w - circleRadius *2) / totalCount //滑动块每步宽度等于总长度 - 起始小圆半径 x2 （这样可以使起始和结束圆的中心）
        points.clear()
        for (i in 0..totalCount) {
            // 点的 y 坐标始终位于线的中心
            val point = Point(circleRadius + stepWidth * i, viewHeight /2)
            points.add(point)
        }
        // defaultPosition must be in 0..totalCount here or the lookup throws.
        thumbX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        thumbX = event.x
        //防止拖曳超出边界
        if (thumbX < points[0].x - stepWidth /2f) {
            thumbX = points[0].x - stepWidth /2f
        }else if (thumbX > points[points.size-1].x + stepWidth /2f){
            thumbX = points[points.size-1].x + stepWidth /2f
        }
        val pointResult = getPointByX(thumbX)
        when (event.action){
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                //拦截父布局 touch 事件
                parent.requestDisallowInterceptTouchEvent(true)
                pointResult?.let {
                    // The thumb snaps while dragging, but the listener is not called yet.
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The index is reported once per gesture, on release or cancel, even when it
                // equals the previous one.
                if (pointResult != null) {
                    thumbX = points[selectedIndex].x.toFloat()
                    changeListener?.invoke(selectedIndex)
                    invalidate()
                }
                return true
            }
        }
        // Other actions, such as extra pointers, are consumed without a redraw.
        return true

    }


    //设置Callback回调
    fun setChangeCallbackListener(listener: (Int) -> Unit){
        changeListener = listener
    }

    /**
     * Stores the position for later onSizeChanged calls and, once points exist, moves thumbX there
     * without touching selectedIndex. The listener gets the position either way, and a position
     * outside 0..totalCount throws once points exist.
     */
    fun setDefaultPosition(position: Int){
        defaultPosition = position
        if (points.isNotEmpty())
            thumbX = points[defaultPosition].x.toFloat()
        changeListener?.invoke(defaultPosition)
        invalidate()
    }




    /**
     * Runs after the property initializers above, in declaration order, so the defaults set here
     * are in place before attributes are parsed.
     */
    init {
        defaultLineWidth = DensityUtil.dp2px(context,2f)
        defaultCircleRadius = DensityUtil.dp2px(context, 35f)
        circleRadius = defaultCircleRadius
        lineWidth = DensityUtil.dp2px(context, 1f)
        //解析属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerSpeedView)
        val count = typedArray.indexCount

        for (index in 0 until count){
            applyAttribute(typedArray.getIndex(index), typedArray)
        }
        typedArray.recycle()

        //初始化画笔
        selectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = lineWidth.toFloat()
        }
        unselectedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineUnSelectColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = lineWidth.toFloat()
        }
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = circleColor
            style = Paint.Style.FILL
        }

        // The software layer lets circlePaint's shadow render, since hardware acceleration does
        // not draw shadow layers for non-text drawing on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        circlePaint.setShadowLayer(2f,0f,0f, Color.rgb(33,33,33))

        // toBitmap rasterizes the drawable whatever its type, and a drawable that does not resolve
        // throws at the non-null assertion.
        thumbBitmap = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_thumb)!!.toBitmap()
        unSelectBitmap = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!.toBitmap()
        selectBitmap = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!.toBitmap()
    }


}
