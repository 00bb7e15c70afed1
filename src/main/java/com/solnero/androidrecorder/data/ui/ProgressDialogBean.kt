/*
 * Message plus visibility and progress, defaulting to hidden and 0; @JvmOverloads gives Java
 * callers the shorter constructors.
 */
package com.solnero.androidrecorder.data.ui

class ProgressDialogBean @JvmOverloads constructor(
    val msg: String,// 提示内容
    val show: Boolean = false, // 是否显示
    val progress: Int = 0 // 进度条
)
