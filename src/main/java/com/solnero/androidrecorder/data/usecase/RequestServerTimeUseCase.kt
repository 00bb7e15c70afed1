package com.solnero.androidrecorder.data.usecase

/**
 * Asks for the server time to be fetched again (after a time error).
 */
class RequestServerTimeUseCase : UseCase
