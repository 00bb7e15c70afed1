package com.solnero.androidrecorder.data.usecase.ocpc

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * The ad attribution request has ended, with or without a result.
 */
class OcpcResultUseCase : UseCase
