package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UseCase
import com.solnero.androidrecorder.exception.AppException

/**
 * 功能：解析登录的返回数据的结果用例
 */

class LoginModelResultUseCase(val type: EnResultType, var execption: AppException) :
    UseCase
