package com.solnero.androidrecorder.network.beans.login.ali

/**
 * description: 阿里认证状态
 */
data class AliAuthProgress(val show: Boolean) {
}
