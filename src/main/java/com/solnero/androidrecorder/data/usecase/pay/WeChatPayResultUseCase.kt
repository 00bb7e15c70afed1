package com.solnero.androidrecorder.data.usecase.pay

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * A WeChat pay result: the pay SDK's result code.
 */
class WeChatPayResultUseCase(val code: Int) : UseCase
