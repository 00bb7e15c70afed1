package com.solnero.androidrecorder.data.usecase

/**
 * description : 翻译功能付费意向通知
 */

class TranslateToBuyUseCase : UseCase
