/*
 * Four share targets, with SYSTEM beside the three named channels.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 分享渠道.
 */
enum class EnShareFunctionModelType {
    WECHAT,
    FRIENDS,
    QQ,
    SYSTEM
}
