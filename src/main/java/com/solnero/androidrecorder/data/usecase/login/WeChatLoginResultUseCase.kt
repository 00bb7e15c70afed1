package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * 功能：微信登录返回的结果用例
 */

class WeChatLoginResultUseCase(val success: Boolean, val error: String) :
    UseCase
