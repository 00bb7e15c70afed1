package com.solnero.androidrecorder.view.finger;

/**
 * 触摸模式
 */
public enum EnFingerPointTouchMode {
    //默认空闲
    DEFAULT,
    //拖动控件
    DRUG,
    //放大、缩小控件
    ZOOM
}
