/*
 * Covers the screen with a DrawingBoard overlay. Its close listener hands off to
 * ToolsDispense.closeDrawing instead of removing the view itself.
 */
package com.solnero.androidhudunvideo.service.floating

import android.content.Context
import android.view.WindowManager

import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.view.DrawingBoard

class FloatDrawing(context: Context,windowManager: WindowManager) :
    BaseFloating(context, windowManager){

    private val drawingBoard: DrawingBoard = DrawingBoard(context)

    /**
     * Built once per instance, so show resizes this same object to fill the screen.
     */
    private val layoutParams = createLayoutParams()

    fun show(){
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowManager.addView(drawingBoard,layoutParams)

        drawingBoard.setOnCloseListener {
            ToolsDispense.closeDrawing()
        }
    }

    fun dismiss(){
        windowManager.removeViewImmediate(drawingBoard)
    }
}
