package com.solnero.androidrecorder.module.base.viewmodel

// dialog 参数
class TipsDialogArg(
    val content: String,
    val callback: (() -> Unit)?
)
