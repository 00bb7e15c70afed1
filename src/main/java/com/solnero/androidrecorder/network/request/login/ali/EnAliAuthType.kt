package com.solnero.androidrecorder.network.request.login.ali

/**
 * 一键认证用途: log in, or bind the phone to the signed-in account.
 */
enum class EnAliAuthType {
    OneKeyLogin,
    OneKeyBind
}
