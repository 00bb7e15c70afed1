/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.solnero.androidrecorder.network.response

/**
 * 错误状态码
 */
class ErrorStateCode {
    companion object
}
