/*
 * Only DEFAULT exists, so every value of this type is DEFAULT.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 录音异常类型.
 */
enum class RecordAbnormalType {
    DEFAULT
}
