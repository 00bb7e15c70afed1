/*
 * Sets how many toast messages appear: none, errors only, or all.
 */
package com.solnero.androidrecorder.module.record.activity

enum class ToastType {
    /**
     * 无提示
     */
    NONE,

    /**
     * 错误提示
     */
    ERROR,

    /**
     * 全部提示
     */
    ALL
}
