/*
 * Provides shared setup for overlay windows: subclasses keep the context and window manager, read
 * the screen size from ProjectUtil, and call createLayoutParams for a base parameter set that they
 * adjust before adding their view.
 */
package com.solnero.androidhudunvideo.service.floating

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

import com.solnero.androidhudunvideo.util.ProjectUtil

abstract class BaseFloating(val context: Context,
                            val windowManager: WindowManager) {

    /**
     * Re-queried on every read rather than stored.
     */
    val screenWidth get() = ProjectUtil.getScreenWidth(context)

    val screenHeight get() = ProjectUtil.getScreenHeight(context)

    /**
     * Returns a new object on each call, so a subclass can change width, height or gravity without
     * touching another float's parameters.
     */
    fun createLayoutParams() : WindowManager.LayoutParams{
        val layoutParams = WindowManager.LayoutParams()
        // 设置window类型
        layoutParams.type = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }else{
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        // 设置图片格式, 效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    // Lets x and y be measured against the whole screen.
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

        // 调整悬浮窗初始位置为左上角
        layoutParams.gravity = Gravity.START or Gravity.TOP
        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0
        layoutParams.y = 0
        // 设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        return layoutParams
    }

}
