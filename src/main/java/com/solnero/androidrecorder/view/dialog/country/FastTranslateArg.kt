/*
 * Pairs a language code with the integer tag of a quick-translate core.
 */
package com.solnero.androidrecorder.view.dialog.country

data class FastTranslateArg(
    val languageCode: String,
    /**
     * 快速翻译设置核心对象的tag
     */
    val coreTag: Int
)
