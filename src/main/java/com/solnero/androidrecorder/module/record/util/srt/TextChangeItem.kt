package com.solnero.androidrecorder.module.record.util.srt

/**
 * 一次文本改动：改动后的全文、起始位置、删除与新增的字符数（即 TextWatcher.onTextChanged 的参数）
 */
data class TextChangeItem(
    val charSequence: CharSequence,
    val start: Int,
    val deleteCount: Int,
    val addCount: Int
)
