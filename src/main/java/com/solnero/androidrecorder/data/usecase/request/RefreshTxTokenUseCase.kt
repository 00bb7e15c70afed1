package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * Asks for the Tencent speech credentials to be fetched again.
 */
class RefreshTxTokenUseCase : UseCase
