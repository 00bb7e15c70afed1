/*
 * A horizontal step slider: it spaces totalCount + 1 nodes evenly across its width and draws a
 * rounded bar that splits at a draggable thumb. Init reads colors, sizes, the node count and the
 * start node from attributes, then builds the paints and bitmaps. onSizeChanged lays out the node
 * points and puts thumbX on defaultPosition. Touches move thumbX, snap it to a node within half a
 * step and notify the listener. onDraw clamps thumbX and paints the bar, nodes and thumb from that
 * shared state.
 */
package com.solnero.androidrecorder.view.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.DensityUtil

import java.util.Objects

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class FontSizeView @JvmOverloads constructor(
     private var context: Context,
     attrs: AttributeSet? = null
) : View(context, attrs) {
    private var viewHeight = 0
    private var viewWidth = 0
    private var circleRadius = 0
    private var stepWidth = 0
    /**
     * Index into points of the node the thumb last snapped to; getPointByX writes it as a side
     * effect.
     */
    private var selectedIndex = 0
    /**
     * The thumbX value last reported to the listener, which onTouchEvent uses to skip repeat
     * callbacks.
     */
    private var lastX = 0f
    /**
     * Horizontal center of the thumb in view pixels; onDraw clamps it in place, so the stored
     * value changes during drawing.
     */
    private var thumbX = 0f
    private var centerY = 0f
    private var changeListener: ((Int)->Unit)? = null

    //属性
    private var defaultPosition = 1
    /**
     * Number of steps: points holds totalCount + 1 nodes, and the value must be positive because
     * onSizeChanged divides by it.
     */
    private var totalCount = 4
    private var lineColor = Color.BLACK
    private var lineUnSelectColor = Color.BLACK
    private var circleColor = Color.WHITE

    /**
     * Node centers on the vertical middle, rebuilt by every onSizeChanged; onDraw indexes
     * points[0], so a size pass must come first.
     */
    private val points = arrayListOf<Point>()

    private var defaultLineWidth = 0 //默认线宽
    private var defaultCircleRadius = 0 // 默认小圆起点半径
    private var lineWidth = 0

    private lateinit var selectedLinePaint: Paint
    private lateinit var unselectedLinePaint: Paint
    private lateinit var circlePaint: Paint

    private lateinit var thumbBitmap : Bitmap
    private lateinit var unSelectBitmap : Bitmap
    private lateinit var selectBitmap : Bitmap

    /**
     * Returns the first node whose x is strictly less than half a step from x and records its
     * index. Example: stepWidth 217 gives a half of 108.5, so x 430 picks the node at 322 and x
     * 431 picks the one at 539. An x exactly halfway between two nodes matches neither, which
     * gives null and leaves selectedIndex unchanged.
     */
    private fun getPointByX(x: Float): Point? {
        val count = points.size
        //循环遍历获取点击事件所在点X 坐标与之头文件接近的点，并修改选中点索引值
        for (i in 0 until  count){
            val point = points[i]
            if (abs(point.x - x)< stepWidth/ 2.0f){
                selectedIndex = i
                return point
            }
        }
        return  null
    }

    /**
     * Called only for attributes the layout sets, since init walks getIndex over indexCount; unset
     * attributes keep their field values or the init defaults, so totalCount stays 4 rather than
     * this fallback of 5.
     */
    private fun applyAttribute(attr: Int, typedArray: TypedArray) {
        when(attr){
            R.styleable.FontSizeView_lineColor -> {
                lineColor = typedArray.getColor(attr, Color.rgb(33,33,33))
            }
            R.styleable.FontSizeView_lineUnSelectColor -> {
                lineUnSelectColor = typedArray.getColor(attr, Color.rgb(33,33,33))
            }
            R.styleable.FontSizeView_circleColor -> {
                circleColor = typedArray.getColor(attr, Color.WHITE)
            }
            R.styleable.FontSizeView_lineWidth -> {
                lineWidth = typedArray.getDimensionPixelSize(attr, defaultLineWidth)
            }
            R.styleable.FontSizeView_circleRadiusA -> {
                // If circleRadiusA is absent from the layout, circleRadius keeps the 35dp default
                // set in init. The same default is the fallback passed to getDimensionPixelSize.
                circleRadius = typedArray.getDimensionPixelSize(attr, defaultCircleRadius)
            }
            R.styleable.FontSizeView_totalCount -> {
                totalCount = typedArray.getInteger(attr, 5)
            }
            R.styleable.FontSizeView_defaultPosition -> {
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
        // Half the bar thickness: both bars span this much above and below the middle, with the
        // same corner radii, giving rounded ends.
        val lineOffset = DensityUtil.dp2px(context, 2.5f)
        // 画线
        canvas.drawRoundRect(
            points[0].x.toFloat()+selectBitmap.width /2f, (viewHeight /2f)-lineOffset,
            thumbX+selectBitmap.width /2f, (viewHeight /2f)+lineOffset, lineOffset.toFloat(),lineOffset.toFloat(),selectedLinePaint )
        // The unselected bar starts where the selected one ends; both are shifted right by half a
        // node bitmap width because nodes are drawn with their left edge at point.x.
        canvas.drawRoundRect(
            (thumbX+selectBitmap.width /2f), (viewHeight /2f)-lineOffset,
            points[points.size - 1].x.toFloat()+selectBitmap.width /2f, (viewHeight /2f)+lineOffset, lineOffset.toFloat(),lineOffset.toFloat(),unselectedLinePaint )

        //画点和节点
        for (point in points){
            // Nodes at or left of the thumb use selectBitmap; vertical placement uses the bitmap
            // width as its height.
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
        // Integer division: with w 1080 and circleRadius 105, stepWidth is (1080 - 210) / 4 = 217,
        // so the nodes sit at 105, 322, 539, 756 and 973, the remainder leaving the last node 2px
        // short of w - circleRadius.
        stepWidth = (w - circleRadius *2) / totalCount //滑动块每步宽度等于总长度 - 起始小圆半径 x2 （这样可以使起始和结束圆的中心）
        points.clear()
        for (i in 0..totalCount) {
            // 点的 y 坐标始终位于线的中心
            val point = Point(circleRadius + stepWidth * i, viewHeight /2)
            points.add(point)
        }
        // Resets the thumb to defaultPosition on every size change; defaultPosition must lie in
        // 0..totalCount or this lookup throws.
        thumbX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The thumb follows the raw touch x; ACTION_DOWN only redraws without snapping, and onDraw
        // does the clamping.
        thumbX = event.x
        when (event.action){
            MotionEvent.ACTION_DOWN -> {
                invalidate()
            }

            MotionEvent.ACTION_MOVE , MotionEvent.ACTION_UP -> {
                invalidate()
                // Snaps to a node when x is within half a step of one; otherwise thumbX stays
                // under the finger.
                getPointByX(thumbX)?.let {
                    //移动到最近的点
                    thumbX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
                // Fires only when thumbX moved since the last report, so dragging from 330 to 340
                // (both snapping to 322) reports once. A position that did not snap also reports,
                // carrying the previous selectedIndex.
                if (lastX != thumbX){
                    changeListener?.invoke(selectedIndex)
                    lastX = thumbX
                }
            }
        }
        // Every event is consumed, so this view receives the rest of the gesture after
        // ACTION_DOWN.
        return true

    }


    //设置Callback回调
    fun setChangeCallbackListener(listener: ((Int) -> Unit)?){
        // Passing null removes the listener.
        changeListener = listener
    }

    /**
     * Once the points exist, this call also moves thumbX and selectedIndex to the position, then
     * reports the position and redraws.
     */
    fun setDefaultPosition(position: Int){
        // Stored so the next onSizeChanged also places the thumb here.
        defaultPosition = position
        points.getOrNull(position)?.let {
            selectedIndex = position
            thumbX = it.x.toFloat()
        }
        changeListener?.invoke(defaultPosition)
        invalidate()
    }




    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after the fields above. The dp defaults set here therefore survive and are in place before
     * attributes are parsed.
     */
    init {
        defaultLineWidth = DensityUtil.dp2px(context,2f)
        defaultCircleRadius = DensityUtil.dp2px(context, 35f)
        circleRadius = defaultCircleRadius
        lineWidth = DensityUtil.dp2px(context, 1f)
         //解析属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontSizeView)
        val count = typedArray.indexCount

        for (index in 0 until count){
            applyAttribute(typedArray.getIndex(index), typedArray)
        }
        // The paints below are built after parsing, so they pick up the parsed colors and
        // lineWidth.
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

        // The software layer lets the shadow set on circlePaint render, since hardware
        // acceleration does not draw shadow layers for non-text drawing on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        circlePaint.setShadowLayer(2f,0f,0f, Color.rgb(33,33,33))

        // Each drawable must resolve and be a BitmapDrawable: a missing one makes requireNonNull
        // throw NullPointerException, and any other type throws ClassCastException.
        thumbBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_ttvpa_seek_bar_thumb)) as BitmapDrawable).bitmap
        unSelectBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_text_size_un_select)) as BitmapDrawable).bitmap
        selectBitmap = (Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_text_size_select)) as BitmapDrawable).bitmap
    }


}
