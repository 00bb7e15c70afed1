package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * 功能：登录结果用例
 */
class LoginResultUseCase(val success: Boolean) : UseCase
