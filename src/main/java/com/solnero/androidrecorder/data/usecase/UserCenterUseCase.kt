package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.module.main.viewholer.UserCenterItem

/**
 * description : 关于个人中心的操作事件
 */
class UserCenterUseCase(@UserCenterItem val itemFlag: Int) : UseCase
