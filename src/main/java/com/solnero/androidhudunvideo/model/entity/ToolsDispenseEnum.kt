package com.solnero.androidhudunvideo.model.entity

/**
 * Ordinals follow declaration order, so inserting an entry midway shifts every later ordinal.
 */
enum class ToolsDispenseEnum {
    RECORD, // 开始录制
    FLOATING,// 录制悬浮窗
    CAMERA, //拍照
    DRAWING, //画笔
    TOOL,// 工具
    AREA,// 区域截图
    SCREEN_SHOOT,// 单张截屏
    GIF_FLOATING,
    GIF_FLOATING_HIDE,
    GIF,// 开始录制GIF
    SHAKE,//摇一摇折叠
    ALL_FLOATING // 总悬浮窗
}
