package com.solnero.androidrecorder.network.beans.ocr

/**
 * 识别语言, sent as its value: CHN_ENG is mixed Chinese and English.
 */
enum class EnOcrLanguage(val value: String) {
    CHN_ENG("CHN_ENG")
}
