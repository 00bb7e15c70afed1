/*
 * Builds a drawing toolbar around a ScreenPaintView by inflating draw_designs_layout into this
 * ConstraintLayout and wiring its controls in init. The thickness and colour radio groups pass
 * each choice straight to the paint view. The pen, eraser and shape check boxes act as one
 * exclusive set: each click handler unchecks the other two, shows or hides the thickness row and
 * the shape group, and sets the view's mode. Undo is forwarded to the paint view, and the close
 * button calls whatever block was registered through setOnCloseListener.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.solnero.androidhudunvideo.R

/**
 * 画板view
 */
class DrawingBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Nullable until setOnCloseListener is called, so until then the close button does nothing; a
     * later call replaces the earlier block.
     */
    private var closeListener: (() -> Unit)? = null

    fun setOnCloseListener(closeBlock: () -> Unit) {
        closeListener = closeBlock
    }

    init {
        // Must run before the lookups below, because every findViewById here searches the views
        // this inflate attaches as children of the board.
        inflate(context, R.layout.draw_designs_layout, this)
        // Captured by the listener lambdas below, so every control drives this same paint view.
        val gestureView = findViewById<ScreenPaintView>(R.id.gesture)
        //画笔粗细
        findViewById<RadioGroup>(R.id.thickness_group).setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                // Sizes go to the view as the raw integers 10, 15, 20 or 25; an id not listed,
                // such as -1 after the group is cleared, leaves the size unchanged.
                R.id.thickness10 -> {
                    gestureView.setPenRawSize(10)
                }
                R.id.thickness15 -> {
                    gestureView.setPenRawSize(15)
                }
                R.id.thickness20 -> {
                    gestureView.setPenRawSize(20)
                }
                R.id.thickness25 -> {
                    gestureView.setPenRawSize(25)
                }
            }
        }
        //画笔颜色
        findViewById<RadioGroup>(R.id.brush_color).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The colour int is read from resources each time the selection changes; an
                // unlisted id keeps the current pen colour.
                R.id.brush_black -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_black)
                }
                R.id.brush_blue -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_blue)
                }
                R.id.brush_green -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_green)
                }
                R.id.brush_grey -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_grey)
                }
                R.id.brush_orange1 -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_orange1)
                }
                R.id.brush_orange2 -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_orange2)
                }
                R.id.brush_purple -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_purple)
                }
                R.id.brush_white -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_white)
                }
                R.id.brush_yellow -> {
                    gestureView.penColor = ContextCompat.getColor(context, R.color.brush_yellow)
                }
            }
        }
        //画笔粗细布局
        val thicknessLayout = findViewById<LinearLayout>(R.id.linearLayout4)
        //画笔
        val openPen = findViewById<CheckBox>(R.id.open_pen)
        //橡皮
        val rubber = findViewById<CheckBox>(R.id.rubber)
        //图形
        val openGraphics = findViewById<CheckBox>(R.id.open_graphics)
        //图形选择
        val graphicsSelect = findViewById<RadioGroup>(R.id.rg_geometry)
        // The curve button maps to DRAW, the same mode the pen uses, while the other buttons
        // select shape modes.
        graphicsSelect.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_circle -> {
                    //圆
                    gestureView.mode = ScreenPaintView.Mode.CIRCLE
                }
                R.id.rb_curve -> {
                    //曲线
                    gestureView.mode = ScreenPaintView.Mode.DRAW
                }
                R.id.rb_line -> {
                    //线
                    gestureView.mode = ScreenPaintView.Mode.LINE
                }
                R.id.rb_oval -> {
                    //椭圆
                    gestureView.mode = ScreenPaintView.Mode.OVAL
                }
                R.id.rb_rectangle -> {
                    //长方形
                    gestureView.mode = ScreenPaintView.Mode.RECTANGLE
                }
                R.id.rb_square -> {
                    //正方形
                    gestureView.mode = ScreenPaintView.Mode.SQUARE
                }
            }
            // Choosing a shape unchecks eraser and pen. Setting isChecked in code does not fire
            // their click listeners, so their panel and mode changes do not run here.
            rubber.isChecked = false
            openPen.isChecked = false
        }
        //画笔
        openPen.setOnClickListener {
            // These assignments do not call the other boxes' click handlers, so toggling one box
            // never cascades into another.
            rubber.isChecked = false
            openGraphics.isChecked = false
            // A CheckBox flips its state before the click listener runs, so isChecked here is
            // already the new state.
            if (openPen.isChecked) {
                //选中画笔
                graphicsSelect.visibility = View.GONE
                thicknessLayout.visibility = View.VISIBLE

            } else {
                //未选中画笔
                thicknessLayout.visibility = View.GONE
            }
            //画曲线
            gestureView.mode = ScreenPaintView.Mode.DRAW
        }

        //橡皮
        rubber.setOnClickListener {
            openPen.isChecked = false
            openGraphics.isChecked = false
            // Unchecking the eraser returns the view to DRAW without reopening any panel.
            if (rubber.isChecked) {
                thicknessLayout.visibility = View.GONE
                graphicsSelect.visibility = View.GONE
                gestureView.mode = ScreenPaintView.Mode.ERASER
            } else {
                gestureView.mode = ScreenPaintView.Mode.DRAW
            }

        }

        //画图形
        openGraphics.setOnClickListener {
            rubber.isChecked = false
            openPen.isChecked = false
            // The shape group is only visible while this box is checked.
            if (openGraphics.isChecked) {
                thicknessLayout.visibility = View.GONE
                graphicsSelect.visibility = View.VISIBLE
            } else {
                graphicsSelect.visibility = View.GONE
            }
            // This cast requires the first child of rg_geometry to be a RadioButton. Checking it
            // fires the group listener only when it was not already checked.
            val childAt = graphicsSelect.getChildAt(0) as RadioButton
            childAt.isChecked = true
            //画曲线
            gestureView.mode = ScreenPaintView.Mode.DRAW
        }

        //撤回
        findViewById<ImageView>(R.id.pen_cancel).setOnClickListener {
            // The paint view itself decides what undo removes.
            gestureView.undo()
        }

        //退出
        findViewById<ImageView>(R.id.close_draw).setOnClickListener {
            // Does nothing when no close listener has been registered.
            closeListener?.invoke()
        }

        //移动view
        findViewById<MoveView>(R.id.move_draw).setViews(
            context,
            findViewById(R.id.tab),
            findViewById(R.id.linearLayout4),
            findViewById(R.id.rg_geometry)
        )
    }
}
