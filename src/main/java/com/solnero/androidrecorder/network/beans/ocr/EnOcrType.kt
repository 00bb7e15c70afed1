package com.solnero.androidrecorder.network.beans.ocr

/**
 * 识别类型, sent as its value.
 */
enum class EnOcrType(val value: String) {
    ocr("ocr")
}
