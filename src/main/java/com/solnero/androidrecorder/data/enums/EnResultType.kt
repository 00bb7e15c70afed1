/*
 * Three outcomes, with a cancel kept apart from a failure.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 结果类型.
 */
enum class EnResultType {
    SUCCESS,
    FAIL,
    CANCEL
}
