package com.solnero.androidrecorder.data.usecase.login

import com.solnero.androidrecorder.data.usecase.UseCase
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType

/**
 * 功能：一键登录相关操作的用例
 */

class OneKeyOperateUseCase(
    val type: EnAliAuthType,
    // 目标页面的名字
    val destActivityName: String
) : UseCase
