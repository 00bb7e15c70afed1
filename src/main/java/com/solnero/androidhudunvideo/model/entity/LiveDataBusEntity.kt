package com.solnero.androidhudunvideo.model.entity

/**
 * Recorder requests are paired with their outcomes, so RECORDER_START is followed by
 * RECORDER_START_SUCCESS or RECORDER_START_CANNOT. Adding or reordering constants shifts the
 * ordinal values. New constants belong at the end if an ordinal is ever stored.
 */
enum class LiveDataBusEntity {
    SHOW_FLOATING,//显示悬浮窗
    FLOATING_IMAGE,//带图片的悬浮窗
    SHOW_TOOL,//显示工具栏
    SHOW_AREA,//显示区域截长图悬浮窗
    SCREEN_SHOOT,//普通截图
    CLOSE_FLOATING,//关闭悬浮窗

    HIDE_FLOATING,//隐藏悬浮窗

    /**
     * This name is camel case unlike the rest, and renaming it changes the string returned by
     * name.
     */
    recordingScreenFragmentOnresume,


    SHOW_CAMERA,//显示摄像头
    CLOSE_CAMERA,//关闭摄像头
    SHOW_DRAWING,//显示画笔
    CLOSE_DRAWING,//关闭画笔
    RECORDER_BEGIN,//录屏准备
    RECORDER_START,//开始录屏
    RECORDER_PAUSE,//暂停录屏
    RECORDER_STOP,//停止录屏
    RECORDER_STOP_AND_DEL,//停止并删除录屏
    RECORDER_COUNTDOWN,//录屏读秒
    RECORDER_BEGIN_SUCCESS,//录屏准备好了，可以开始了
    RECORDER_START_SUCCESS,//录屏开始了
    RECORDER_START_CANNOT,//现在是暂停状态了，不能进行开始操作
    RECORDER_PAUSE_SUCCESS,//录屏暂停了
    RECORDER_PAUSE_CANNOT, //停止状态，不能进行暂停操作
    RECORDER_STOP_SUCCESS,//录屏就结束了
    RECORDER_CENCEL,//录屏取消了
    RECORDER_STOP_ACCIDENT, //录屏意外结束了
    REFRESH_LIST_VIDEO,//刷新视频列表（在录制完成时）
    REFRESH_LIST_PICTURE,//刷新图片列表
    REFRESH_LIST_DOT,//红点刷新
    TO_PICTURE_DETAILS,//去图片详情
    REFRESH_LIST_DELETE,//删除列表文件，录屏时会删除

    RECORDER_GIF_BEGIN_SUCCESS,//GIF准备录制
    RECORDER_GIF_BEGIN,//GIF点击开始录制
    RECORDER_GIF_STOP,//GIF点击停止录制
    RECORDER_GIF_STOP_SUCCESS,//GIF录制完成


    //悬浮窗
    SHOW_GIF_FLOATING,//GIF结束后显示悬浮窗
    HIDE_GIF_FLOATING,//截屏隐藏悬浮窗
    HIDE_GIF_FLOATING_RE,
    REFRESH_USER,//刷新用户数据

    RECORDER_FROM_LIBRARY,//录屏从媒体库返回的

    BEGIN_RECORDER_FROM_LIBRARY,//录屏时，点击录屏

    REFRESH_AREA,//区域截屏中更新布局区域

    FINISH_ACTIVITY,//关闭除主页面外的所有窗口，用于登录时
    PAY_NOT_LOGIN,//用户未登录时想要购买

    WATER_MARK,    //视频水印与文字水印

    GET_SCREENSHOT_MEDIA_PICTURE,
    GET_SCREENSHOT_MEDIA_VIDEO,
    GET_SCREENSHOT_MEDIA_PUSH,
    MOVE_ALL,
    MOVE_ONE,
    GET_SCREENSHOT_MEDIA_VIDEO_FAIL,
    GET_SCREENSHOT_MEDIA_PICTURE_FAIL,

    TO_VIDEO, //跳转到视频
    TO_PICTURE,
    TO_VOICE,

    RECORDER_DESTROY,

    PERMISSION_STATUS_CHANGE,
    RECORDER_SHAKE_BEGIN
}
