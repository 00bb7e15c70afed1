package com.solnero.androidrecorder.view.dialog

/**
 * 可以有3个按钮的对话框的按钮位置
 */
enum class EnThreeButtonDialogButton{
    /**
     * 第一个按钮
     */
    Button1,

    /**
     * 第二个按钮
     */
    Button2,

    /**
     * 第三个按钮
     */
    Button3
}
