package com.solnero.androidrecorder.module.record.activity

/** 额外字段需要标记的位置 */
data class ExtraPosition(val start: Int, val end: Int, val content: String)
