package com.solnero.androidrecorder.data.usecase

/**
 * description : 翻译内容通知
 */

data class TranslateUseCase(
    val message: String
) : UseCase
