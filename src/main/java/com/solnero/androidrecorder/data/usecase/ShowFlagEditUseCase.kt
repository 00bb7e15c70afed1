package com.solnero.androidrecorder.data.usecase

/**
 * description : 显示标签编辑
 */

data class ShowFlagEditUseCase(
    val content: String
) : UseCase
