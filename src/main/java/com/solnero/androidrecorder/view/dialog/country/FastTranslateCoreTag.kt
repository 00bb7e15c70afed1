/*
 * Maps each quick-translate core slot to an integer, with zero meaning unset.
 */
package com.solnero.androidrecorder.view.dialog.country

/**
 * 快速翻译设置核心的枚举
 */
enum class FastTranslateCoreTag(val value: Int) {
    UN_SET(0),
    CORE1(1),
    CORE2(2)
}
