package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.login.UserinfoBean

/**
 * description : 用户信息通知
 */

class UserInfoBeanUseCase(
    var userInfoBean: UserinfoBean?,
    var source: String,
) : UseCase
