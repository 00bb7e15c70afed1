package com.solnero.androidrecorder.module.record.activity

/**
 * 一般键盘对应的数字
 */
data class KeyExtraPosition(val key: Char, val extraPosition: ExtraPosition)
