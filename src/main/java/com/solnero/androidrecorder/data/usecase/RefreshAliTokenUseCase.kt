package com.solnero.androidrecorder.data.usecase

/**
 * Asks for the Alibaba speech token to be fetched again.
 */
class RefreshAliTokenUseCase : UseCase
