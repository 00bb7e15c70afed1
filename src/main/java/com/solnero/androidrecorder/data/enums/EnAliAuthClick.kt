/*
 * Carries no data; each constant only names which control was tapped.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 一键登录页上的点击.
 */
enum class EnAliAuthClick {
    ONE_KEY_AUTH_BTN,
    NOT_SELECT_PRIVACY,
    PHONE_NUMBER_BTN,
    WECHAT_BTN,
    QQ_BTN,
    BACK_BTN
}
