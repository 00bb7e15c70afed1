package com.solnero.androidrecorder.view.dialog

/**
 * 弹窗按钮位置
 */
enum class EnDialogButton{
    /**
     * 第一个按钮
     */
    Ok,

    /**
     * 第二个按钮
     */
    Cancel,

    /**
     * 第三个按钮
     */

    Other
}
