/*
 * Three groups that recognition languages fall into, carrying no data.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 识别语言分类.
 */
enum class EnRecognizeLanguageCategory {
    CHINESE_LANGUAGE,
    COMMON_LANGUAGE,
    FOREIGN_LANGUAGE
}
